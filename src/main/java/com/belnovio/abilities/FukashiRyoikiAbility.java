/*
 * Toggles a field around a SUKE_SUKE_NO_MI user that keeps nearby living entities invisible while
 * it is on. Using the ability triggers the continuous component, and its start event plays a
 * sound. Every tick, the tick event re-checks eligibility and stops the field if the user no
 * longer qualifies. Otherwise, on the server, it refreshes a short invisibility effect on each
 * entity in range and redraws a ring of particles at the field's edge every eighth tick.
 */
package com.belnovio.abilities;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class FukashiRyoikiAbility extends Ability {

    /**
     * Serves both as the target radius and as the ring radius, so the ring marks the edge of the
     * affected area.
     */
    private static final float RANGE = 8.0F;

    public static final AbilityCore<FukashiRyoikiAbility> INSTANCE = new AbilityCore.Builder<>(
            "Fukashi Ryoiki", "fukashi_ryoiki", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, FukashiRyoikiAbility::new)
            .addDescriptionLine(new StringTextComponent("Creates an invisible field that hides every living entity inside it."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/fukashi_ryoiki.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.SUKE_SUKE_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick);

    public FukashiRyoikiAbility(AbilityCore<FukashiRyoikiAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // No eligibility check here; onTick stops the field on its first tick if the user does not
        // qualify.
        this.continuousComponent.triggerContinuity(user);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), ModSounds.TELEPORT_SFX.get(), SoundCategory.PLAYERS, 1.0F, 0.8F);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.SUKE_SUKE_NO_MI)) {
            this.continuousComponent.stopContinuity(user);
            return;
        }

        // Effects are applied only on the server, but the eligibility check above runs on both
        // sides.
        if (user.field_70170_p.field_72995_K) return;

        List<LivingEntity> targets = PieceAbilityHelper.getLivingInRange(user, RANGE, true);
        for (LivingEntity target : targets) {
            // Lasts 35 ticks at amplifier 0, with the ambient, particle and icon flags all false.
            // Because it is reapplied every tick, it never lapses while a target stays inside, and
            // it runs out at most 35 ticks after the field stops or the target leaves.
            target.func_195064_c(new EffectInstance(ModEffects.SUKE_INVISIBILITY.get(), 35, 0, false, false, false));
        }

        // Redrawn when the user's age is a multiple of 8, about two and a half times a second.
        if (user.field_70173_aa % 8 == 0) spawnInvisibleField(user);
    }

    private static void spawnInvisibleField(LivingEntity user) {
        if (!(user.field_70170_p instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) user.field_70170_p;

        // 24 points spaced 2π/24 apart, which is 15 degrees. Point 6 sits at angle π/2, straight
        // along +Z at the full 8-block radius.
        for (int i = 0; i < 24; i++) {
            double angle = (Math.PI * 2.0D * i) / 24.0D;
            // Raised 0.08 above the user's feet so the ring sits just over the ground.
            Vector3d pos = new Vector3d(user.func_226277_ct_() + Math.cos(angle) * RANGE, user.func_226278_cu_() + 0.08D, user.func_226281_cx_() + Math.sin(angle) * RANGE);
            world.func_195598_a(ParticleTypes.field_197599_J, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 1, 0.04D, 0.08D, 0.04D, 0.02D);
        }
    }
}
