/*
 * Toggles a fire-based flight for a user who holds the Mera Mera no Mi. A use either starts the
 * continuous component or, when ModPieceAdvancedSkillEvents already reports flight for the user,
 * stops both the continuity and the flight. The start event asks that helper to begin flame flight
 * and plays a sound. Each tick rechecks the granted-ability rule and ends the continuity once it
 * fails. The end event stops the flight and starts the cooldown. The flight state lives in
 * ModPieceAdvancedSkillEvents, so this class and that helper have to stay in step.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceAdvancedSkillEvents;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.abilities.mera.MeraHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class HonoNoHishoAbility extends Ability {
   /**
    * The same value goes to the tooltip and to startCooldown in onEnd, so changing it here changes
    * both.
    */
   private static final float COOLDOWN = 70.0F;
   public static final AbilityCore<HonoNoHishoAbility> INSTANCE = new AbilityCore.Builder<>("Honō no Hishō", "hono_no_hisho", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, HonoNoHishoAbility::new)
      .addDescriptionLine(new StringTextComponent("Turns the user's legs into flame and grants toggleable flight."))
      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip())
      .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/hono_no_hisho.png"))
      .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.MERA_MERA_NO_MI))
      .setSourceHakiNature(SourceHakiNature.SPECIAL)
      .setSourceType(SourceType.PHYSICAL)
      .setSourceElement(SourceElement.FIRE)
      .build();
   /**
    * Sends the start, tick and end phases to the handlers below; the constructor registers it so
    * the base class drives those events.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);

   public HonoNoHishoAbility(AbilityCore<HonoNoHishoAbility> core) {
      super(core);
      this.isNew = true;
      this.addComponents(this.continuousComponent);
      this.addCanUseCheck(MeraHelper::canUseMeraAbilities);
      this.addUseEvent(this::onUse);
   }

   private void onUse(LivingEntity user, IAbility ability) {
      if (!user.field_70170_p.field_72995_K && PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.MERA_MERA_NO_MI)) {
         // The toggle follows hasFlameFlight, the flight state held in
         // ModPieceAdvancedSkillEvents, rather than the component's own continuity flag.
         if (ModPieceAdvancedSkillEvents.hasFlameFlight(user)) {
            this.continuousComponent.stopContinuity(user);
            ModPieceAdvancedSkillEvents.stopFlameFlight(user);
         } else {
            this.continuousComponent.triggerContinuity(user);
         }
      }
   }

   private void onStart(LivingEntity user, IAbility ability) {
      if (!user.field_70170_p.field_72995_K) {
         ModPieceAdvancedSkillEvents.startFlameFlight(user, this, 0);
         user.field_70170_p.func_184133_a(
            null, user.func_233580_cy_(), ModSounds.MERA_SFX.get(), SoundCategory.PLAYERS, 1.45F, 1.25F
         );
      }
   }

   private void onTick(LivingEntity user, IAbility ability) {
      if (!user.field_70170_p.field_72995_K) {
         // Ends the continuity as soon as the user fails canUseGrantedAbility, which runs onEnd
         // and so stops the flight and starts the cooldown.
         if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.MERA_MERA_NO_MI)) {
            this.continuousComponent.stopContinuity(user);
         }
      }
   }

   private void onEnd(LivingEntity user, IAbility ability) {
      if (!user.field_70170_p.field_72995_K) {
         ModPieceAdvancedSkillEvents.stopFlameFlight(user);
         // The cooldown starts only here and not in onUse, so the 70-unit wait counts from the
         // moment the continuity ends.
         this.cooldownComponent.startCooldown(user, COOLDOWN);
      }
   }
}
