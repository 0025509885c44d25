/*
 * Places one timed mochi trap on the ground ahead of the user. After the fruit/grant check and a
 * ServerWorld check, it takes the horizontal part of the user's func_70040_Z vector and offsets
 * the user's position along it. It then starts the cooldown, plays a sound and hands the spot,
 * lifetime and radius to ModPieceAdvancedSkillEvents.placeMochiTrap, which handles the trap from
 * then on. The fruit is matched by registry id, not by item reference.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceAdvancedSkillEvents;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;

public class MochiTrapAbility extends Ability {

    /**
     * Compared by registry name through PieceAbilityHelper's id-based checks, so unlocking and
     * using this ability need no fruit item object.
     */
    public static final ResourceLocation MOCHI_MOCHI_NO_MI_ID = new ResourceLocation("mineminenomi", "mochi_mochi_no_mi");

    private static final float COOLDOWN = 60f;
    /**
     * Serves both as the tooltip's area range and as the radius passed to placeMochiTrap;
     * LIFE_TICKS is passed alongside it as the trap's lifetime.
     */
    private static final float RANGE = 2.1f;
    private static final int LIFE_TICKS = 400;

    public static final AbilityCore<MochiTrapAbility> INSTANCE = new AbilityCore.Builder<>(
            "Mochi Trap", "mochi_trap",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, MochiTrapAbility::new)
            .addDescriptionLine(new StringTextComponent("Places sticky mochi on the ground that traps enemies only when stepped on."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
            .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
            .addAdvancedDescriptionLine(RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/mochi_trap.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruitId(user, MOCHI_MOCHI_NO_MI_ID))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceElement(SourceElement.SLIME)
            .build();

    public MochiTrapAbility(AbilityCore<MochiTrapAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbilityId(user, INSTANCE, MOCHI_MOCHI_NO_MI_ID))
            return;
        if (user.field_70170_p.field_72995_K)
            return;
        if (!(user.field_70170_p instanceof ServerWorld))
            return;

        Vector3d look = user.func_70040_Z();
        // y is zeroed so only the horizontal heading picks the spot; the result goes through
        // func_72432_b before the 4.2D factor is applied.
        Vector3d flat = new Vector3d(look.field_72450_a, 0.0D, look.field_72449_c);
        // Looking almost straight up or down: fall back to a fixed horizontal direction
        if (flat.func_189985_c() < 0.01D)
            flat = new Vector3d(0.0D, 0.0D, 1.0D);

        Vector3d pos = user.func_213303_ch().func_178787_e(flat.func_72432_b().func_186678_a(4.2D));
        // There is no continuous phase. Cooldown, sound and placement all happen in this one use,
        // so the 60-tick cooldown begins as soon as the trap is set.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187884_fr, SoundCategory.PLAYERS, 1.2f, 0.80f);
        ModPieceAdvancedSkillEvents.placeMochiTrap((ServerWorld) user.field_70170_p, user, this, pos, LIFE_TICKS, RANGE);
    }
}
