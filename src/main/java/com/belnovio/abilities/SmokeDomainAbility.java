/*
 * Defines a Moku Moku action ability that works as a toggle for a smoke field managed by
 * ModPieceAdvancedSkillEvents. INSTANCE builds the core with its tooltip, icon and unlock check,
 * and the constructor registers onUse as the use handler. After the fruit and ServerWorld checks,
 * onUse asks hasSmokeDomain whether the user already has a field. If so, it stops the field, plays
 * a quieter sound and starts a shortened cooldown; otherwise it plays a louder sound and schedules
 * a new field.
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class SmokeDomainAbility extends Ability {
    private static final float COOLDOWN = 110.0F;
    private static final float RANGE = 10.0F;
    /**
     * 20 * 12 = 240 ticks, which is 12 seconds at 20 ticks per second; passed to
     * scheduleSmokeDomain along with RANGE.
     */
    private static final int LIFE_TICKS = 20 * 12;

    public static final AbilityCore<SmokeDomainAbility> INSTANCE = new AbilityCore.Builder<>("Smoke Domain", "smoke_domain",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SmokeDomainAbility::new)
            .addDescriptionLine(new StringTextComponent("Creates a dense smoke field that blinds enemies and partially hides the user."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/smoke_domain.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.MOKU_MOKU_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceElement(SourceElement.SMOKE)
            .build();

    public SmokeDomainAbility(AbilityCore<SmokeDomainAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.MOKU_MOKU_NO_MI))
            return;
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        // Using the ability again while the domain is active ends it early with a reduced cooldown
        if (ModPieceAdvancedSkillEvents.hasSmokeDomain(user)) {
            ModPieceAdvancedSkillEvents.stopSmokeDomain(user);
            user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 0.90F, 0.75F);
            // The reduced cooldown is 110 * 0.35 = 38.5, and it applies only on an early cancel.
            this.cooldownComponent.startCooldown(user, COOLDOWN * 0.35F);
            return;
        }

        // This is the same sound as the cancel path, but at volume 1.25 and pitch 0.50 rather than
        // 0.90 and 0.75, so starting and stopping sound different.
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187646_bt, SoundCategory.PLAYERS, 1.25F, 0.50F);
        // This method starts no cooldown on this path; it passes the ability instance itself to
        // scheduleSmokeDomain. The cast is valid because the check above returned on any world
        // that is not a ServerWorld.
        ModPieceAdvancedSkillEvents.scheduleSmokeDomain((ServerWorld) user.field_70170_p, user, this, LIFE_TICKS, RANGE);
    }
}
