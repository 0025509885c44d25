/*
 * Lets a user with the GURA_GURA_NO_MI fruit charge a punch and, when the charge ends, start a
 * space-cracking strike. A use that passes the permission check in onUse begins a charge of
 * CHARGE_TIME. The charge component then calls onStartCharging once, onCharging on each tick and
 * onEndCharging at the end. All three hooks do their world work only on a ServerWorld whose
 * field_72995_K flag is false. The end hook starts the cooldown, plays the release effects and
 * hands the lasting strike to ModPieceWorldEvents.scheduleWorldFracture with LIFE_TICKS, RANGE and
 * DAMAGE.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.ModPieceParticles;
import com.belnovio.network.ModPieceNetwork;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class WorldFractureAbility extends Ability {
    /**
     * COOLDOWN, CHARGE_TIME, RANGE and DAMAGE feed both the tooltip lines in INSTANCE and the
     * runtime calls below, so changing one value keeps the description and the behaviour in step.
     */
    private static final float COOLDOWN = 260.0F;
    private static final float CHARGE_TIME = 28.0F;
    private static final float RANGE = 22.0F;
    private static final float DAMAGE = 24.0F;
    private static final int LIFE_TICKS = 32;
    private static final int SCREEN_SHAKE_TICKS = 20;

    /**
     * Unlocking needs the fruit as checked by PieceAbilityHelper.hasFruit. The special haki
     * nature, the fist and blunt source types and the shockwave element are attached to the
     * ability core here.
     */
    public static final AbilityCore<WorldFractureAbility> INSTANCE = new AbilityCore.Builder<>(
            "World Fracture",
            "world_fracture",
            AbilityCategory.DEVIL_FRUITS,
            AbilityType.ACTION,
            WorldFractureAbility::new)
            .addDescriptionLine(new StringTextComponent("Punches the air, tearing a gigantic crack through space and the battlefield."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                    DealDamageComponent.getTooltip(DAMAGE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/world_fracture.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.GURA_GURA_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.FIST, SourceType.BLUNT)
            .setSourceElement(SourceElement.SHOCKWAVE)
            .build();

    /**
     * Built in a field initializer, which runs before the constructor body, so addComponents below
     * receives the component with its three hooks already wired.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onStartCharging)
            .addTickEvent(this::onCharging)
            .addEndEvent(this::onEndCharging);

    public WorldFractureAbility(AbilityCore<WorldFractureAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.chargeComponent);
        this.addUseEvent(this::onUse);
    }

    /**
     * The grant is rechecked on every use, and if it fails nothing starts: no charge, no cooldown
     * and no effects.
     */
    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.GURA_GURA_NO_MI))
            return;
        this.chargeComponent.startCharging(user, CHARGE_TIME);
    }

    private void onStartCharging(LivingEntity user, IAbility ability) {
        // Client worlds and non-server worlds return early, so the sound and spark burst are made
        // only on the server side.
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;
        ServerWorld world = (ServerWorld) user.field_70170_p;
        Vector3d look = user.func_70040_Z().func_72432_b();
        Vector3d frontOfFist = user.func_174824_e(1.0F).func_178787_e(look.func_186678_a(2.0D));
        world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187561_bM, SoundCategory.PLAYERS, 1.7F, 0.45F);
        world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), frontOfFist.field_72450_a, frontOfFist.field_72448_b, frontOfFist.field_72449_c, 34, 0.35D, 0.35D, 0.35D, 0.06D);
    }

    private void onCharging(LivingEntity user, IAbility ability) {
        // This permission check comes before the side check, so whichever side runs the tick can
        // cancel the charge. onEndCharging repeats the same check, so a charge that lost
        // permission never produces the fracture or the cooldown.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.GURA_GURA_NO_MI)) {
            this.chargeComponent.forceStopCharging(user);
            return;
        }
        // Effects run only when field_70173_aa is a multiple of 3. Every multiple of 9 is also a
        // multiple of 3, so the sound below plays on every third effect pass, for example at 9, 18
        // and 27.
        if (user.field_70170_p.field_72995_K || user.field_70173_aa % 3 != 0 || !(user.field_70170_p instanceof ServerWorld))
            return;
        ServerWorld world = (ServerWorld) user.field_70170_p;
        Vector3d look = user.func_70040_Z().func_72432_b();
        // The spark point sits 1.8 along look from the position given by func_174824_e, slightly
        // nearer than the 2.0 used at start and release.
        Vector3d fist = user.func_174824_e(1.0F).func_178787_e(look.func_186678_a(1.8D));
        world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), fist.field_72450_a, fist.field_72448_b, fist.field_72449_c, 12, 0.22D, 0.22D, 0.22D, 0.035D);
        if (user.field_70173_aa % 9 == 0)
            world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187565_bO, SoundCategory.PLAYERS, 0.55F, 0.55F);
    }

    private void onEndCharging(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.GURA_GURA_NO_MI))
            return;
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;
        ServerWorld world = (ServerWorld) user.field_70170_p;
        Vector3d look = user.func_70040_Z().func_72432_b();
        Vector3d fist = user.func_174824_e(1.0F).func_178787_e(look.func_186678_a(2.0D));
        // The cooldown starts before the effects and the scheduling, so it is already in place
        // once the strike is handed off.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
        world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.1F, 0.55F);
        world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), fist.field_72450_a, fist.field_72448_b, fist.field_72449_c, 58, 0.50D, 0.50D, 0.50D, 0.12D);
        // A second spark burst, 1.4 higher than the first, at the same fist point.
        world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), fist.field_72450_a, fist.field_72448_b + 1.4D, fist.field_72449_c, 28, 1.20D, 0.22D, 1.20D, 0.08D);
        ModPieceNetwork.sendScreenShake(world, fist, 36.0D, 1.35F, SCREEN_SHAKE_TICKS);
        // This hook deals no damage itself; the damage and range are handed to ModPieceWorldEvents
        // along with this ability and LIFE_TICKS.
        ModPieceWorldEvents.scheduleWorldFracture(world, user, this, LIFE_TICKS, RANGE, DAMAGE);
    }
}
