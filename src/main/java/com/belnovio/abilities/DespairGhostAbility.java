/*
 * Defines a Horo Horo no Mi action ability. On a permitted server-side use it starts a cooldown of
 * 600 and plays a sound. It then asks ModPieceAdvancedSkillEvents.spawnDespairGhosts to release
 * five ghosts with a 160-tick lifetime and 20 damage. Ghost movement, hits and debuffs are left to
 * that event class; this class only gates the use, sets the cooldown and launches.
 */
package com.belnovio.abilities;

import com.belnovio.BelnoVio;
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
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class DespairGhostAbility extends Ability {

  private static final float COOLDOWN = 600.0F;
  private static final float DAMAGE = 20.0F;
  /**
   * 20 * 8 gives 160 ticks, eight seconds.
   */
  private static final int LIFE_TICKS = 20 * 8;

  public static final AbilityCore<DespairGhostAbility> INSTANCE =
      new AbilityCore.Builder<>("Despair Ghost", "despair_ghost", AbilityCategory.DEVIL_FRUITS,
          AbilityType.ACTION, DespairGhostAbility::new)
              .addDescriptionLine(new StringTextComponent(
                  "Releases ghosts that pass through enemies and inflict despair debuffs."))
              .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                  DealDamageComponent.getTooltip(DAMAGE), CooldownComponent.getTooltip(COOLDOWN))
              .setIcon(new ResourceLocation(BelnoVio.MOD_ID,
                  "textures/abilities/despair_ghost.png"))
              .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.HORO_HORO_NO_MI))
              .setSourceHakiNature(SourceHakiNature.SPECIAL)
              .setSourceType(SourceType.PROJECTILE).build();

  /**
   * GHOST_COUNT is read only in onUse, so declaring it after INSTANCE does not affect static
   * initialisation.
   */
  private static final int GHOST_COUNT = 5;

  public DespairGhostAbility(AbilityCore<DespairGhostAbility> core) {
    super(core);
    this.isNew = true;
    this.addUseEvent(this::onUse);
  }

  private void onUse(LivingEntity user, IAbility ability) {
    // Returns before any cooldown when the permission check fails or the world is not a
    // ServerWorld; the instanceof test guards the cast further down.
    if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.HORO_HORO_NO_MI)
        || user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) {
      return;
    }

    // The long cooldown of 600 starts at the moment of use, before any ghost spawns.
    this.cooldownComponent.startCooldown(user, COOLDOWN);
    user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187551_bH,
        SoundCategory.PLAYERS, 0.85F, 1.65F);
    // Passes GHOST_COUNT (5), LIFE_TICKS (160) and DAMAGE (20) with the user and this ability, so
    // the spawned ghosts can take their numbers and their source from this call.
    ModPieceAdvancedSkillEvents.spawnDespairGhosts((ServerWorld) user.field_70170_p, user, this,
        GHOST_COUNT, LIFE_TICKS, DAMAGE);
  }
}
