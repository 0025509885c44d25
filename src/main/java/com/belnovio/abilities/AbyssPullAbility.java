/*
 * Defines a Yami Yami no Mi action ability. On a permitted server-side use it fixes a point in
 * front of the user, starts a cooldown of 90 and plays a sound. It then passes that point, a
 * 140-tick lifetime and the 8.5 range to ModPieceAdvancedSkillEvents.scheduleAbyssPull. The static
 * INSTANCE core supplies the tooltip, icon, unlock check and source tags, and the constructor
 * wires onUse as the only use event. Everything that happens after the cast belongs to the
 * scheduler.
 */
package com.belnovio.abilities;

import com.belnovio.BelnoVio;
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
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class AbyssPullAbility extends Ability {

  private static final float COOLDOWN = 90.0F;
  private static final float RANGE = 8.5F;
  /**
   * 20 * 7 gives 140 ticks, seven seconds at Minecraft's 20 ticks per second.
   */
  private static final int LIFE_TICKS = 20 * 7;

  /**
   * One shared core per ability type; the constructor reference AbyssPullAbility::new creates each
   * user's instance from it.
   */
  public static final AbilityCore<AbyssPullAbility> INSTANCE =
      new AbilityCore.Builder<>("Abyss Pull", "abyss_pull", AbilityCategory.DEVIL_FRUITS,
          AbilityType.ACTION, AbyssPullAbility::new)
              .addDescriptionLine(
                  new StringTextComponent(
                      "Creates a small black hole that pulls players, items and projectiles inward."))
              .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN),
                  RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
              .setIcon(new ResourceLocation(BelnoVio.MOD_ID,
                  "textures/abilities/abyss_pull.png"))
              .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.YAMI_YAMI_NO_MI))
              .setSourceHakiNature(SourceHakiNature.SPECIAL)
              .setSourceType(SourceType.PHYSICAL)
              .setSourceElement(SourceElement.GRAVITY).build();

  public AbyssPullAbility(AbilityCore<AbyssPullAbility> core) {
    super(core);
    this.isNew = true;
    this.addUseEvent(this::onUse);
  }

  private void onUse(LivingEntity user, IAbility ability) {
    // Returns before any cooldown or sound when canUseGrantedAbility fails or the world is not a
    // ServerWorld, so a refused or client-side use costs nothing. The instanceof test also guards
    // the cast below.
    if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.YAMI_YAMI_NO_MI)
        || user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) {
      return;
    }

    // Centre of the pull: five blocks ahead of the user's eyes
    Vector3d pos = user.func_174824_e(1.0F)
        .func_178787_e(user.func_70040_Z().func_72432_b().func_186678_a(5.0D));
    // The cooldown begins at the moment of use, before the pull is scheduled, rather than when its
    // 140 ticks run out.
    this.cooldownComponent.startCooldown(user, COOLDOWN);
    user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_193782_bq,
        SoundCategory.PLAYERS, 0.75F, 0.45F);
    // pos is computed once here, so the scheduler receives a fixed vector along with the user,
    // this ability, LIFE_TICKS and RANGE, not the user's later aim.
    ModPieceAdvancedSkillEvents.scheduleAbyssPull((ServerWorld) user.field_70170_p, user, this, pos,
        LIFE_TICKS, RANGE);
  }
}
