/*
 * Provides a toggled, timed weapon buff: onUse either ends an active devour or, when the item from
 * func_184614_ca passes isWeapon, triggers the ContinuousComponent for LIFE_TICKS. The start event
 * registers the devour with ModPieceAdvancedSkillEvents together with BONUS_DAMAGE, and the weapon
 * change itself is handled there. Each tick keeps the component in step with that state, stopping
 * it once the events class no longer reports a devour or the user fails the fruit gate. The end
 * event clears the state and starts the cooldown.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceAdvancedSkillEvents;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShootableItem;
import net.minecraft.item.TieredItem;
import net.minecraft.item.TridentItem;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class WeaponDevourAbility extends Ability {
    private static final float COOLDOWN = 1200.0F;
    /**
     * Feeds only the tooltip; the running length comes from LIFE_TICKS, passed to
     * triggerContinuity and to startWeaponDevour.
     */
    private static final float DURATION = 600.0F;
    private static final float BONUS_DAMAGE = 7.0F;
    private static final int LIFE_TICKS = 600;

    public static final AbilityCore<WeaponDevourAbility> INSTANCE = new AbilityCore.Builder<>("Weapon Devour", "weapon_devour", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, WeaponDevourAbility::new)
            .addDescriptionLine(new StringTextComponent("Devours the held weapon's shape, temporarily turning it monstrous and stronger."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(DURATION), DealDamageComponent.getTooltip(BONUS_DAMAGE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/weapon_devour.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.BAKU_BAKU_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.SLASH, SourceType.BLUNT)
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public WeaponDevourAbility(AbilityCore<WeaponDevourAbility> core) {
        super(core);
        isNew = true;
        addComponents(continuousComponent);
        addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.BAKU_BAKU_NO_MI))
            return;

        // Using the ability again while active ends it early
        if (ModPieceAdvancedSkillEvents.hasWeaponDevour(user)) {
            // Both the component and the events state are stopped here, so neither is left active
            // even if the other does not follow.
            continuousComponent.stopContinuity(user);
            ModPieceAdvancedSkillEvents.stopWeaponDevour(user);
            return;
        }

        // The weapon check runs only on the start path; nothing in this class rechecks the held
        // item per tick.
        if (!isWeapon(user.func_184614_ca())) {
            if (!user.field_70170_p.field_72995_K && user instanceof PlayerEntity)
                ((PlayerEntity) user).func_146105_b(new StringTextComponent("Hold a weapon to use Weapon Devour."), true);
            return;
        }

        continuousComponent.triggerContinuity(user, LIFE_TICKS);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        ModPieceAdvancedSkillEvents.startWeaponDevour(user, this, LIFE_TICKS, BONUS_DAMAGE);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187739_dZ, SoundCategory.PLAYERS, 1.2F, 0.55F);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        // Checking hasWeaponDevour every tick lets the events class end the devour on its own,
        // with the component stopping on the next tick.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.BAKU_BAKU_NO_MI)
                || !ModPieceAdvancedSkillEvents.hasWeaponDevour(user))
            continuousComponent.stopContinuity(user);
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        ModPieceAdvancedSkillEvents.stopWeaponDevour(user);
        // The cooldown starts only here, when the effect ends, not when the ability is used.
        cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * An empty stack fails whenever func_190926_b holds; otherwise any TieredItem, TridentItem or
     * ShootableItem counts, and any other item counts when func_77984_f holds.
     */
    private static boolean isWeapon(ItemStack stack) {
        return !stack.func_190926_b()
                && (stack.func_77973_b() instanceof TieredItem
                || stack.func_77973_b() instanceof TridentItem
                || stack.func_77973_b() instanceof ShootableItem
                || stack.func_77984_f());
    }
}
