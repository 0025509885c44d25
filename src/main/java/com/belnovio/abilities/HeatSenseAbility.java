/*
 * Toggles a sensing mode for KACHI_KACHI_NO_MI holders that marks living entities within 30 blocks
 * at regular intervals. Using the ability triggers the continuous component, and its start event
 * plays a sound. The tick event stops the mode once the user no longer qualifies. Otherwise, on
 * the server every tenth tick, it applies a short effect to each target returned by
 * PieceAbilityHelper.getTargetsInRange and draws a red particle aura around that target.
 */
package com.belnovio.abilities;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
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
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class HeatSenseAbility extends Ability {

    /**
     * Serves as the search radius and is also shown in the tooltip.
     */
    private static final float RANGE = 30.0F;

    public static final AbilityCore<HeatSenseAbility> INSTANCE = new AbilityCore.Builder<>(
            "Heat Sense", "heat_sense", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, HeatSenseAbility::new)
            .addDescriptionLine(new StringTextComponent("Senses nearby heat signatures, revealing living entities in a red aura."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/heat_sense.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.KACHI_KACHI_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.FIRE)
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick);

    public HeatSenseAbility(AbilityCore<HeatSenseAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // No eligibility check here; onTick stops the mode on its first tick if the user does not
        // qualify.
        this.continuousComponent.triggerContinuity(user);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), ModSounds.KENBUNSHOKU_HAKI_ON_SFX.get(), SoundCategory.PLAYERS, 1.0F, 0.75F);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // Checked every tick, before the interval test below, so losing the fruit ends the mode at
        // once.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.KACHI_KACHI_NO_MI)) {
            this.continuousComponent.stopContinuity(user);
            return;
        }

        // Work happens only on the server, and only when the user's age is a multiple of 10, such
        // as ticks 0, 10 and 20.
        if (user.field_70170_p.field_72995_K || user.field_70173_aa % 10 != 0) return;

        List<LivingEntity> targets = PieceAbilityHelper.getTargetsInRange(user, RANGE);
        for (LivingEntity target : targets) {
            // A 30-tick effect refreshed every 10 ticks overlaps by 20 ticks, so it does not drop
            // between scans. A target that leaves range, or a mode that stops, keeps it for up to
            // 30 ticks.
            target.func_195064_c(new EffectInstance(Effects.field_188423_x, 30, 0, false, false, false));
            // Drawn per target at scan time, so each aura also appears once every 10 ticks.
            spawnHeatAura(user, target);
        }
    }

    private static void spawnHeatAura(LivingEntity user, LivingEntity target) {
        if (!(user.field_70170_p instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) user.field_70170_p;

        // Eight nearly pure red particles at 0.7 alpha, each living 16 ticks with scale decay on.
        // The centre is 55% of the target's height, with a spread of 55% of its width sideways and
        // 42% of its height vertically. For a target 1.8 tall and 0.6 wide, that gives a centre
        // 0.99 above its feet, a spread of 0.33 sideways and 0.756 vertically.
        world.func_195598_a(new SimpleParticleData(ModParticleTypes.NETSU.get())
                        .setSize(0.72F)
                        .setLife(16)
                        .setColor(1.0F, 0.06F, 0.0F, 0.7F)
                        .setHasScaleDecay(true),
                target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.55D, target.func_226281_cx_(),
                8, target.func_213311_cf() * 0.55D, target.func_213302_cg() * 0.42D, target.func_213311_cf() * 0.55D, 0.01D);
    }
}
