/*
 * Runs a continuous poison ability: onUse passes the fruit gate and triggers the
 * ContinuousComponent, whose start event plays a sound and asks ModPieceAdvancedSkillEvents to
 * spawn CRAWLER_COUNT crawlers with the DAMAGE and LIFE_TICKS values. Each tick rechecks the gate
 * and stops continuity once the user no longer passes it. The end event tells the events class to
 * stop the crawlers and only then starts the cooldown, so the cooldown runs from the end of the
 * effect rather than from the use.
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class VenomCrawlersAbility extends Ability {
    private static final float COOLDOWN = 600.0F;
    private static final float DAMAGE = 5.0F;
    /**
     * Passed unchanged to spawnVenomCrawlers; triggerContinuity is called here without any
     * duration.
     */
    private static final int LIFE_TICKS = 0;
    private static final int CRAWLER_COUNT = 4;

    public static final AbilityCore<VenomCrawlersAbility> INSTANCE = new AbilityCore.Builder<>("Venom Crawlers", "venom_crawlers", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, VenomCrawlersAbility::new)
            .addDescriptionLine(new StringTextComponent("Creates crawling poison creatures that seek enemies and burst into toxic gas."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(), DealDamageComponent.getTooltip(DAMAGE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/venom_crawlers.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.DOKU_DOKU_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceElement(SourceElement.POISON)
            .build();

    /**
     * This initializer runs after super(core) but before the constructor body, so the component
     * already exists when addComponents registers it.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public VenomCrawlersAbility(AbilityCore<VenomCrawlersAbility> core) {
        super(core);
        isNew = true;
        addComponents(continuousComponent);
        addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.DOKU_DOKU_NO_MI))
            return;

        // A use while the effect is already running also reaches triggerContinuity; how that is
        // handled is left to ContinuousComponent.
        continuousComponent.triggerContinuity(user);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187884_fr, SoundCategory.PLAYERS, 1.3F, 0.45F);
        // The instanceof check in the guard above is what allows the ServerWorld cast here.
        ModPieceAdvancedSkillEvents.spawnVenomCrawlers((ServerWorld) user.field_70170_p, user, this, CRAWLER_COUNT, LIFE_TICKS, DAMAGE);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        // Ends the effect as soon as the user no longer passes the gate, rather than leaving the
        // crawlers running.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.DOKU_DOKU_NO_MI))
            continuousComponent.stopContinuity(user);
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;

        // The crawlers are stopped before the cooldown is set, and this handler is the only place
        // in the class that starts the cooldown.
        ModPieceAdvancedSkillEvents.stopVenomCrawlers(user);
        cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
