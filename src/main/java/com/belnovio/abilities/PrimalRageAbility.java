/*
 * Defines an Allosaurus Zoan action ability. Once it passes the fruit gate and the form check, it
 * starts a timed damage boost through ModPieceWorldEvents.startPrimalRage and puts itself on
 * cooldown. INSTANCE builds the ability core with its tooltip, icon and unlock check. Its factory
 * creates instances whose constructor hooks onUse as the use handler. onUse runs its checks in a
 * fixed order, so every failed check returns before the cooldown starts, and the boost, sound and
 * particles run only with a ServerWorld.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.ModPieceParticles;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class PrimalRageAbility extends Ability {
    private static final float COOLDOWN = 120.0F;
    /**
     * Duration in ticks: 20 * 30 = 600, which at the standard 20 ticks per second is the 30
     * seconds named in the description text.
     */
    private static final int LIFE_TICKS = 20 * 30;
    /**
     * Passed straight to startPrimalRage. The description hard-codes "20%", so changing this value
     * means changing that text too.
     */
    private static final double DAMAGE_MULTIPLIER = 0.20D;

    public static final AbilityCore<PrimalRageAbility> INSTANCE = new AbilityCore.Builder<>("Primal Rage",
            "primal_rage",
            AbilityCategory.DEVIL_FRUITS,
            AbilityType.ACTION,
            PrimalRageAbility::new)
            .addDescriptionLine(new StringTextComponent(
                    "Awakens the allosaurus instinct, increasing damage by 20% for 30 seconds."))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/primal_rage.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.RYU_RYU_NO_MI_ALLOSAURUS))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL)
            .build();

    public PrimalRageAbility(AbilityCore<PrimalRageAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.RYU_RYU_NO_MI_ALLOSAURUS))
            return;
        // Outside the ALLOSAURUS_WALK morph the use is refused without starting a cooldown. The
        // hint is shown only to players, and only when field_72995_K is false.
        if (!PieceAbilityHelper.isZoanForm(user, ModMorphs.ALLOSAURUS_WALK.get())) {
            if (!user.field_70170_p.field_72995_K && user instanceof PlayerEntity) {
                ((PlayerEntity) user).func_146105_b(
                        new StringTextComponent("Use Allosaurus Walk Point to activate Primal Rage."), true);
            }
            return;
        }
        // Any world that is not a ServerWorld returns here, which makes the cast on the next line
        // valid.
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        ServerWorld world = (ServerWorld) user.field_70170_p;

        // The cooldown starts only after every check above has passed, and before the boost is
        // registered.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
        ModPieceWorldEvents.startPrimalRage(user, LIFE_TICKS, DAMAGE_MULTIPLIER);

        world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_219650_fj, SoundCategory.PLAYERS, 1.35F,
                0.72F);
        // The burst of 48 particles is centred 0.55 times func_213302_cg above the user's base Y,
        // with a spread of 0.55 on each axis and a speed of 0.07.
        world.func_195598_a(ModPieceParticles.PRIMAL_RAGE_FLARE.get(), user.func_226277_ct_(),
                user.func_226278_cu_() + user.func_213302_cg() * 0.55D, user.func_226281_cx_(), 48, 0.55D, 0.55D, 0.55D,
                0.07D);
    }
}
