/*
 * Places a healing totem for a CHIYU_CHIYU_NO_MI holder in a single use, with no charge or
 * continuous phase. onUse checks eligibility and then continues only on the server. It starts the
 * cooldown, plays a sound and a burst of petal particles at the user. Finally it passes the
 * position, user, lifetime, radius and heal amount to ModPieceWorldEvents.scheduleHealingTotem.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.ModPieceParticles;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class HealingTotemAbility extends Ability {

    /**
     * The cooldown and range also feed the tooltip lines in INSTANCE, so the shown values match
     * the values applied.
     */
    private static final float COOLDOWN = 220F;
    private static final float RANGE = 8F;
    /**
     * LIFE_TICKS, RANGE and HEAL_AMOUNT go to the scheduler unchanged.
     */
    private static final int LIFE_TICKS = 180;
    private static final float HEAL_AMOUNT = 3.0F;

    public static final AbilityCore<HealingTotemAbility> INSTANCE = new AbilityCore.Builder<>(
            "Healing Totem", "healing_totem", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, HealingTotemAbility::new)
            .addDescriptionLine(new StringTextComponent("Summons a giant spiritual flower that heals allies and cleanses harmful effects."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/healing_totem.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.CHIYU_CHIYU_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build();

    public HealingTotemAbility(AbilityCore<HealingTotemAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.CHIYU_CHIYU_NO_MI)) return;
        // Client-side calls stop here, so the cooldown, effects and scheduling each happen once,
        // on the server.
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) user.field_70170_p;
        // The cooldown begins at the moment of casting, before the totem is scheduled.
        this.cooldownComponent.startCooldown(user, COOLDOWN);

        // The user's block position at cast time is used for both the sound and the scheduled
        // totem.
        BlockPos pos = user.func_233580_cy_();
        world.func_184133_a(null, pos, SoundEvents.field_206941_N, SoundCategory.PLAYERS, 1.2F, 1.65F);
        // 44 petals spread 0.8 sideways and 0.45 vertically around a point half a block above the
        // user's feet.
        world.func_195598_a(ModPieceParticles.CHIYU_PETAL.get(), user.func_226277_ct_(), user.func_226278_cu_() + 0.5D, user.func_226281_cx_(), 44, 0.8D, 0.45D, 0.8D, 0.08D);

        ModPieceWorldEvents.scheduleHealingTotem(world, pos, user, this, LIFE_TICKS, RANGE, HEAL_AMOUNT);
    }
}
