/*
 * Defines an action ability that, after the fruit gate keyed by SORU_SORU_NO_MI_ID passes, starts
 * its cooldown, hands the rest of the effect to ModPieceAdvancedSkillEvents.startSoulHarvest with
 * LIFE_TICKS, and plays a sound at the user. The unlock check in INSTANCE and the gate in onUse
 * both use the same id, so changing SORU_SORU_NO_MI_ID moves both together. The ability keeps no
 * state of its own; any priming or minion tracking after use lives in the events class.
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
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;

public class SoulFragmentAbility extends Ability {
    /**
     * Public so other code can match the same fruit id; this ability checks the fruit by id
     * through hasFruitId and canUseGrantedAbilityId rather than through a ModAbilities constant.
     */
    public static final ResourceLocation SORU_SORU_NO_MI_ID = new ResourceLocation("mineminenomi", "soru_soru_no_mi");

    private static final float COOLDOWN = 120.0F;
    private static final int LIFE_TICKS = 600;

    public static final AbilityCore<SoulFragmentAbility> INSTANCE = new AbilityCore.Builder<>("Soul Fragment", "soul_fragment", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SoulFragmentAbility::new)
            .addDescriptionLine(new StringTextComponent("Primes the next weakened enemy to lose a soul fragment, creating a temporary obedient minion."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/soul_fragment.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruitId(user, SORU_SORU_NO_MI_ID))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL)
            .build();

    public SoulFragmentAbility(AbilityCore<SoulFragmentAbility> core) {
        super(core);
        isNew = true;
        addUseEvent(this::onUse);
    }

    /**
     * The two early returns come before the cooldown, so a use that fails either the gate or the
     * world check costs nothing.
     */
    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbilityId(user, INSTANCE, SORU_SORU_NO_MI_ID))
            return;

        // Both conditions must pass: field_72995_K unset and a ServerWorld.
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        // The cooldown starts before startSoulHarvest is called, so the full 120 runs from the
        // moment of use even if no enemy is ever primed.
        cooldownComponent.startCooldown(user, COOLDOWN);
        ModPieceAdvancedSkillEvents.startSoulHarvest(user, this, LIFE_TICKS);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_232831_nS_, SoundCategory.PLAYERS, 1.0F, 0.75F);
    }
}
