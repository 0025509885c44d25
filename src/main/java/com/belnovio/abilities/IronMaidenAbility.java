/*
 * Traps one nearby target for a user granted the Ori Ori no Mi ability. A use first checks
 * canUseGrantedAbility, then on a ServerWorld asks PieceAbilityHelper for targets within RANGE and
 * takes the first one. When the list is empty, nothing happens and no cooldown starts. When there
 * is a target, the use starts the cooldown, plays a sound, bursts iron shard particles at the
 * target and hands the timed trap to ModPieceWorldEvents.scheduleIronMaiden along with the user
 * and this ability.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.ModPieceParticles;

import java.util.List;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class IronMaidenAbility extends Ability {
   /**
    * These values feed both the tooltip lines and the calls in onUse, so editing one here updates
    * both.
    */
   private static final float COOLDOWN = 230.0F;
   private static final float RANGE = 12.0F;
   private static final float DAMAGE_PER_PULSE = 3.0F;
   private static final float BURST_DAMAGE = 11.0F;
   private static final int LIFE_TICKS = 80;
   public static final AbilityCore<IronMaidenAbility> INSTANCE = new AbilityCore.Builder<>(
         "Iron Maiden", "iron_maiden", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, IronMaidenAbility::new
      )
      .addDescriptionLine(new StringTextComponent("Raises a metal sarcophagus around a target, trapping and crushing them."))
      .addAdvancedDescriptionLine(
         AbilityDescriptionLine.NEW_LINE,
         CooldownComponent.getTooltip(COOLDOWN),
         RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
         DealDamageComponent.getTooltip(DAMAGE_PER_PULSE, BURST_DAMAGE)
      )
      .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/iron_maiden.png"))
      .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.ORI_ORI_NO_MI))
      .setSourceHakiNature(SourceHakiNature.SPECIAL)
      .setSourceType(SourceType.PHYSICAL)
      .setSourceElement(SourceElement.METAL)
      .build();

   /**
    * Registers only a use event; the cooldown in onUse is the inherited cooldownComponent, and no
    * continuous or damage component is added here.
    */
   public IronMaidenAbility(AbilityCore<IronMaidenAbility> core) {
      super(core);
      this.isNew = true;
      this.addUseEvent(this::onUse);
   }

   private void onUse(LivingEntity user, IAbility ability) {
      if (PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.ORI_ORI_NO_MI)) {
         // World work runs only when field_72995_K is false and the world is a ServerWorld; the
         // cast below depends on that instanceof check.
         if (!user.field_70170_p.field_72995_K && user.field_70170_p instanceof ServerWorld) {
            List<LivingEntity> targets = PieceAbilityHelper.getTargetsInRange(user, RANGE);
            if (!targets.isEmpty()) {
               // Only the first entry is trapped, and which entity that is depends on the order in
               // which getTargetsInRange returns them.
               LivingEntity target = targets.get(0);
               ServerWorld world = (ServerWorld)user.field_70170_p;
               // The cooldown starts only on this branch, so a use that finds an empty target list
               // leaves the ability ready to use again.
               this.cooldownComponent.startCooldown(user, COOLDOWN);
               world.func_184133_a(
                  null, target.func_233580_cy_(), SoundEvents.field_187608_cH, SoundCategory.PLAYERS, 1.7F, 0.55F
               );
               // Spawns 44 shards centered 0.5 above the target's func_226278_cu_, spread 0.6,
               // 0.45 and 0.6 on the three axes, with speed 0.12.
               world.func_195598_a(
                  ModPieceParticles.IRON_SHARD.get(),
                  target.func_226277_ct_(),
                  target.func_226278_cu_() + 0.5,
                  target.func_226281_cx_(),
                  44,
                  0.6,
                  0.45,
                  0.6,
                  0.12
               );
               // Lasts 80 ticks (four seconds at 20 ticks per second), with 3 damage per pulse and
               // an 11 damage burst.
               ModPieceWorldEvents.scheduleIronMaiden(world, target, user, this, LIFE_TICKS, DAMAGE_PER_PULSE, BURST_DAMAGE);
            }
         }
      }
   }
}
