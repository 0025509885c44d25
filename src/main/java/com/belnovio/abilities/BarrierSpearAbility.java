/*
 * Defines a Bari Bari no Mi charged action. Using it starts a charge of 24, and the charge start
 * creates a held spear through ModPieceWorldEvents. Each charge tick re-checks that the user may
 * still use the ability. The charge end either discards the spear or releases it as a projectile
 * carrying 30 damage at speed 1.45. The cooldown is set only after a server-side release, so a
 * charge that ends on the failed-check path sets no cooldown. Start, stop and release are all
 * called with the same user entity.
 */
package com.belnovio.abilities;

import com.belnovio.BelnoVio;
import com.belnovio.events.ModPieceWorldEvents;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class BarrierSpearAbility extends Ability {

  private static final float COOLDOWN = 45.0F;
  private static final float CHARGE_TIME = 24.0F;
  private static final float RANGE = 34.0F;
  private static final float DAMAGE = 30.0F;
  private static final double PROJECTILE_SPEED = 1.45D;

  public static final AbilityCore<BarrierSpearAbility> INSTANCE =
      new AbilityCore.Builder<>("Barrier Spear", "barrier_spear", AbilityCategory.DEVIL_FRUITS,
          AbilityType.ACTION, BarrierSpearAbility::new)
              .addDescriptionLine(new StringTextComponent(
                  "Charges a delicate green barrier spear and launches it toward the user's aim."))
              .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME),
                  RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                  DealDamageComponent.getTooltip(DAMAGE))
              .setIcon(new ResourceLocation(BelnoVio.MOD_ID,
                  "textures/abilities/barrier_spear.png"))
              .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.BARI_BARI_NO_MI))
              .setSourceHakiNature(SourceHakiNature.SPECIAL)
              .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL).build();

  /**
   * The field initializer runs before the constructor body, so the component already exists when
   * addComponents attaches it. Its three events fire at charge start, on each charge tick and at
   * charge end.
   */
  private final ChargeComponent chargeComponent =
      new ChargeComponent(this).addStartEvent(this::onStartCharging)
          .addTickEvent(this::onCharging).addEndEvent(this::onEndCharging);

  public BarrierSpearAbility(AbilityCore<BarrierSpearAbility> core) {
    super(core);
    this.isNew = true;
    this.addComponents(this.chargeComponent);
    this.addUseEvent(this::onUse);
  }

  private void onUse(LivingEntity user, IAbility ability) {
    // Only the permission check happens at use time; the spear itself appears in onStartCharging
    // and is fired in onEndCharging.
    if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.BARI_BARI_NO_MI)) {
      return;
    }

    this.chargeComponent.startCharging(user, CHARGE_TIME);
  }

  private void onStartCharging(LivingEntity user, IAbility ability) {
    // Client-side calls return here, so only the server creates the held spear and plays the
    // sound; the instanceof test guards the cast below.
    if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) {
      return;
    }

    ServerWorld world = (ServerWorld) user.field_70170_p;
    world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187567_bP, SoundCategory.PLAYERS,
        1.5F, 0.55F);
    ModPieceWorldEvents.startHeldBarrierSpear(world, user);
  }

  private void onCharging(LivingEntity user, IAbility ability) {
    // Re-checked on every charge tick, so a user who loses access mid-charge has the held spear
    // removed, on the server only, and the charge force-stopped.
    if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.BARI_BARI_NO_MI)) {
      if (!user.field_70170_p.field_72995_K) {
        ModPieceWorldEvents.stopHeldBarrierSpear(user);
      }
      this.chargeComponent.forceStopCharging(user);
    }
  }

  private void onEndCharging(LivingEntity user, IAbility ability) {
    // This stop call has no side check, unlike the one in onCharging, so a failed check at charge
    // end discards the held spear on whichever side runs it.
    if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.BARI_BARI_NO_MI)) {
      ModPieceWorldEvents.stopHeldBarrierSpear(user);
      return;
    }

    // Past the permission check, client-side calls return without releasing or setting the
    // cooldown; only the server reaches the release below.
    if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) {
      return;
    }

    ServerWorld world = (ServerWorld) user.field_70170_p;
    // The spear is released before the sound and cooldown, and receives DAMAGE and
    // PROJECTILE_SPEED here instead of reading them later.
    ModPieceWorldEvents.releaseHeldBarrierSpear(world, user, this, DAMAGE, PROJECTILE_SPEED);
    world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187561_bM,
        SoundCategory.PLAYERS, 1.4F, 1.35F);
    // This is the only place the cooldown starts, so every cooldown follows a server-side release.
    this.cooldownComponent.startCooldown(user, COOLDOWN);
  }
}
