/*
 * Defines a Hiso Hiso no Mi action ability. On a permitted server-side use it starts a cooldown of
 * 60, plays a sound and bursts 28 SPIRIT_WISP particles around the user. It then registers a
 * 600-tick wisp through ModPieceWorldEvents.scheduleBeastWisp. This class acts once per use, so
 * any effect that lasts over the wisp's lifetime comes from that scheduler.
 */
package com.belnovio.abilities;

import com.belnovio.BelnoVio;
import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.ModPieceParticles;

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
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class BeastManifestationAbility extends Ability {

  private static final float COOLDOWN = 60.0F;
  /**
   * 20 * 30 gives 600 ticks, matching the 30 seconds written in the description line.
   */
  private static final int LIFE_TICKS = 20 * 30;

  public static final AbilityCore<BeastManifestationAbility> INSTANCE =
      new AbilityCore.Builder<>("Beast Wisp", "beast_manifestation", AbilityCategory.DEVIL_FRUITS,
          AbilityType.ACTION, BeastManifestationAbility::new)
              .addDescriptionLine(
                  new StringTextComponent(
                      "Manifests a green wisp that follows behind the user's head and increases damage for 30 seconds."))
              .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN))
              .setIcon(new ResourceLocation(BelnoVio.MOD_ID,
                  "textures/abilities/beast_manifestation.png"))
              .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.HISO_HISO_NO_MI))
              .setSourceHakiNature(SourceHakiNature.SPECIAL)
              .setSourceType(SourceType.PHYSICAL).build();

  public BeastManifestationAbility(AbilityCore<BeastManifestationAbility> core) {
    super(core);
    this.isNew = true;
    this.addUseEvent(this::onUse);
  }

  private void onUse(LivingEntity user, IAbility ability) {
    // A failed permission check, a true field_72995_K or a world that is not a ServerWorld each
    // return before the cooldown starts; the instanceof test also guards the cast below.
    if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.HISO_HISO_NO_MI)
        || user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) {
      return;
    }

    ServerWorld world = (ServerWorld) user.field_70170_p;
    // The cooldown starts before the sound, particles and scheduling, so it is already running
    // once the wisp is registered.
    this.cooldownComponent.startCooldown(user, COOLDOWN);
    world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_191248_br,
        SoundCategory.PLAYERS, 1.2F, 0.85F);
    // Spawns 28 SPIRIT_WISP particles; the last four arguments are the spread on each axis (0.28)
    // and the particle speed (0.03). The Y value is raised by func_70047_e() above the user's.
    world.func_195598_a(ModPieceParticles.SPIRIT_WISP.get(), user.func_226277_ct_(),
        user.func_226278_cu_() + user.func_70047_e(), user.func_226281_cx_(), 28, 0.28D, 0.28D, 0.28D, 0.03D);
    // The particle burst above is a one-off. The 600-tick follow-up is handed to the scheduler
    // separately.
    ModPieceWorldEvents.scheduleBeastWisp(world, user, LIFE_TICKS);
  }
}
