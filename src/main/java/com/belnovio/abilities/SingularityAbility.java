/*
 * Defines a Zushi Zushi action ability that places a gravity effect in front of the user and
 * passes its lifetime, range and damage to ModPieceWorldEvents.scheduleSingularity. INSTANCE
 * builds the core with its tooltip, icon and unlock check, and the constructor registers onUse as
 * the use handler. onUse checks the fruit and requires a ServerWorld. It then computes the centre
 * point, starts the cooldown, plays sound and particles, and schedules the effect with this
 * ability instance.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.ModPieceParticles;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class SingularityAbility extends Ability {
    private static final float COOLDOWN = 260.0F;
    private static final float RANGE = 9.0F;
    private static final float DAMAGE = 18.0F;
    /**
     * Lifetime in ticks passed to the scheduler: 90 ticks is 4.5 seconds at 20 ticks per second.
     */
    private static final int LIFE_TICKS = 90;

    public static final AbilityCore<SingularityAbility> INSTANCE = new AbilityCore.Builder<>("Singularity", "singularity",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SingularityAbility::new)
            .addDescriptionLine(new StringTextComponent("Creates a dark gravity sphere that pulls entities and collapses violently."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                    DealDamageComponent.getTooltip(DAMAGE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/singularity.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.ZUSHI_ZUSHI_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.INDIRECT)
            .build();

    public SingularityAbility(AbilityCore<SingularityAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.ZUSHI_ZUSHI_NO_MI))
            return;
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        ServerWorld world = (ServerWorld) user.field_70170_p;
        // The full look vector is used here, not a flattened one; it is normalised, scaled to 6.0
        // and then raised by 2.0. Looking straight down, (0, -1, 0) becomes (0, -6, 0), so the
        // centre ends up 4.0 below the user's position.
        Vector3d pos = user.func_213303_ch().func_178787_e(user.func_70040_Z().func_72432_b().func_186678_a(6.0D))
                .func_72441_c(0.0D, 2.0D, 0.0D);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
        world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_206940_M, SoundCategory.PLAYERS, 1.5F, 0.35F);
        // Ninety particles, spread 2.0 horizontally and 1.4 vertically, mark the centre where the
        // effect is scheduled.
        world.func_195598_a(ModPieceParticles.GRAVITY_SPARK.get(), pos.field_72450_a, pos.field_72448_b,
                pos.field_72449_c, 90, 2.0D, 1.4D, 2.0D, 0.35D);
        // RANGE and DAMAGE are the same constants shown in the tooltip, so the scheduled effect
        // and the tooltip stay in step when either one is changed.
        ModPieceWorldEvents.scheduleSingularity(world, pos, user, this, LIFE_TICKS, RANGE, DAMAGE);
    }
}
