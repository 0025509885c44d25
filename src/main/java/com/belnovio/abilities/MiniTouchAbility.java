/*
 * Runs a toggled, timed touch buff. A use either starts the continuous component for DURATION
 * ticks or, when ModPieceAdvancedSkillEvents already reports an active Mini Touch, stops it early.
 * The start event hands a TOUCH_TICKS window to ModPieceAdvancedSkillEvents, and the tick event
 * stops the component once the user loses access. The end event clears the touch and starts the
 * cooldown. Holders of the Mini Mini fruit can use it, and so can anyone who has the ability
 * unlocked or equipped.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceAdvancedSkillEvents;

import net.minecraft.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class MiniTouchAbility extends Ability {

    /**
     * Values are in ticks. The cooldown is started only from onEnd, so it runs from the end of the
     * touch, whether the touch ran out or was toggled off.
     */
    private static final float COOLDOWN = 600f;
    private static final float DURATION = 200f;
    /**
     * Passed to startMiniTouch separately from DURATION; both are 200, so the touch window and the
     * component last the same length.
     */
    private static final int TOUCH_TICKS = 200;

    public static final AbilityCore<MiniTouchAbility> INSTANCE = new AbilityCore.Builder<>(
            "Mini Touch", "mini_touch",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, MiniTouchAbility::new)
            .addDescriptionLine(new StringTextComponent("Empowers the user's touch, shrinking struck enemies for a short time."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
            .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
            .addAdvancedDescriptionLine(ContinuousComponent.getTooltip(DURATION))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/mini_touch.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.MINI_MINI_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.FIST, SourceType.PHYSICAL)
            .build();

    private final ContinuousComponent continuousComponent;

    public MiniTouchAbility(AbilityCore<MiniTouchAbility> core) {
        super(core);
        this.isNew = true;
        // The start, tick and end hooks all hang off this one component, and the public
        // stopContinuity below reaches the same stop path from outside.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.MINI_MINI_NO_MI))
            return;
        // A second use while the touch is active turns it off instead of restarting it; this
        // branch calls stopMiniTouch directly as well as stopping the component.
        if (ModPieceAdvancedSkillEvents.hasMiniTouch(user)) {
            // Toggle off early
            this.continuousComponent.stopContinuity(user);
            ModPieceAdvancedSkillEvents.stopMiniTouch(user);
            return;
        }
        this.continuousComponent.triggerContinuity(user, DURATION);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;
        // startMiniTouch is reached only when the user's world is a ServerWorld, which the sound
        // call then uses too.
        if (!(user.field_70170_p instanceof ServerWorld))
            return;
        ModPieceAdvancedSkillEvents.startMiniTouch(user, this, TOUCH_TICKS);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_190021_aL, SoundCategory.PLAYERS, 1.0f, 1.45f);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;
        // Checked every tick, so losing both the fruit and the granted ability mid-duration cuts
        // the touch short.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.MINI_MINI_NO_MI)) {
            this.continuousComponent.stopContinuity(user);
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;
        ModPieceAdvancedSkillEvents.stopMiniTouch(user);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * Lets other code end the touch through the same component stop that the toggle uses.
     */
    public void stopContinuity(LivingEntity user) {
        this.continuousComponent.stopContinuity(user);
    }
}
