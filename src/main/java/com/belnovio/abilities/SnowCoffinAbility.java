/*
 * Defines a Yuki Yuki action ability that picks one living target in sight. It hands that target
 * to ModPieceAdvancedSkillEvents.scheduleSnowCoffin for a timed effect that deals damage per
 * pulse. INSTANCE builds the core with its tooltip, icon and unlock check, and the constructor
 * registers onUse as the use handler. onUse checks the fruit, requires a ServerWorld and looks for
 * a target. Only then does it start the cooldown, play a sound at the target and schedule the
 * effect.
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class SnowCoffinAbility extends Ability {
    private static final float COOLDOWN = 95.0F;
    private static final float RANGE = 15.0F;
    /**
     * Damage for each pulse, not a total. The tooltip shows this per-pulse figure, and this class
     * computes no pulse count or total.
     */
    private static final float DAMAGE_PER_PULSE = 2.0F;
    /**
     * 100 ticks, or 5 seconds at 20 ticks per second, passed to scheduleSnowCoffin.
     */
    private static final int LIFE_TICKS = 100;

    public static final AbilityCore<SnowCoffinAbility> INSTANCE = new AbilityCore.Builder<>("Snow Coffin", "snow_coffin",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SnowCoffinAbility::new)
            .addDescriptionLine(new StringTextComponent("Forms a coffin of snow around a target, pinning and freezing them gradually."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                    DealDamageComponent.getTooltip(DAMAGE_PER_PULSE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/snow_coffin.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.YUKI_YUKI_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceElement(SourceElement.ICE)
            .build();

    public SnowCoffinAbility(AbilityCore<SnowCoffinAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.YUKI_YUKI_NO_MI))
            return;
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        // Searches out to RANGE (15.0), with 36.0 as the third argument. The same RANGE feeds the
        // LINE range tooltip.
        LivingEntity target = PieceAbilityHelper.getTargetInSight(user, RANGE, 36.0D);
        // With no target the method returns before the cooldown starts, so a cast that finds
        // nothing costs nothing.
        if (target == null)
            return;

        this.cooldownComponent.startCooldown(user, COOLDOWN);
        // The sound plays at the target's block position, not the user's.
        user.field_70170_p.func_184133_a(null, target.func_233580_cy_(), SoundEvents.field_187813_fI, SoundCategory.PLAYERS, 1.2F, 0.55F);
        ModPieceAdvancedSkillEvents.scheduleSnowCoffin((ServerWorld) user.field_70170_p, user, target, this, LIFE_TICKS, DAMAGE_PER_PULSE);
    }
}
