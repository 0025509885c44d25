/*
 * Adds two combat effects when a living entity is hurt by another living entity. On the server,
 * rust titans are commanded for both sides of the fight. When the hit comes straight from the
 * attacker while its equipped flame-sword ability has fire coating active, the damage is raised,
 * the target is set on fire, and a mod damage source is retagged as fire with slash or fist type.
 * Bonus damage and burn time come from HonoNoKenAbility constants, chosen by whether the attacker
 * holds a weapon.
 */
package com.belnovio.events;

import com.belnovio.abilities.HonoNoKenAbility;
import com.belnovio.entities.RustTitanEntity;
import com.belnovio.init.ModPieceAbilities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

public final class ModPieceCombatEvents
{
   private ModPieceCombatEvents()
   {
   }

   @SubscribeEvent
   public static void onLivingHurt(LivingHurtEvent event)
   {
      Entity sourceEntity = event.getSource().func_76346_g();
      // Only hits whose responsible entity is living go further; hits with no source entity return
      // here.
      if (!(sourceEntity instanceof LivingEntity))
      {
         return;
      }

      LivingEntity attacker = (LivingEntity) sourceEntity;
      // Titan commands run on the server and never for self-inflicted damage; the call is made in
      // both directions, passing each side as owner and the other as target.
      if (!attacker.field_70170_p.field_72995_K && attacker.field_70170_p instanceof ServerWorld && event.getEntityLiving() != attacker)
      {
         ServerWorld world = (ServerWorld) attacker.field_70170_p;
         RustTitanEntity.commandOwnedTitans(world, attacker, event.getEntityLiving());
         RustTitanEntity.commandOwnedTitans(world, event.getEntityLiving(), attacker);
      }

      // The immediate damage source must be the attacker itself, so projectile or other indirect
      // hits get no flame bonus.
      if (attacker.field_70170_p.field_72995_K || event.getEntityLiving() == attacker || event.getSource().func_76364_f() != attacker)
      {
         return;
      }

      HonoNoKenAbility ability = (HonoNoKenAbility) AbilityDataCapability.get(attacker).getEquippedAbility(ModPieceAbilities.HONO_NO_KEN.get());
      if (ability == null || !ability.isFireCoatingActive())
      {
         return;
      }

      boolean hasWeapon = HonoNoKenAbility.isHoldingWeapon(attacker);
      float bonusDamage = hasWeapon ? HonoNoKenAbility.WEAPON_DAMAGE_BONUS : HonoNoKenAbility.HAND_DAMAGE_BONUS;
      int burnSeconds = hasWeapon ? HonoNoKenAbility.WEAPON_BURN_SECONDS : HonoNoKenAbility.HAND_BURN_SECONDS;

      event.setAmount(event.getAmount() + bonusDamage);
      AbilityHelper.setSecondsOnFireBy(event.getEntityLiving(), burnSeconds, attacker);

      // Element and type are only set on a ModDamageSource; other sources keep their type but
      // still get the bonus damage and fire.
      if (event.getSource() instanceof ModDamageSource)
      {
         ModDamageSource damageSource = (ModDamageSource) event.getSource();
         damageSource.setSourceElement(SourceElement.FIRE);
         if (hasWeapon)
         {
            damageSource.setSlash();
         }
         else
         {
            damageSource.setFistDamage();
         }
      }
   }
}
