/*
 * Keeps server players' Piece abilities matched to their devil fruit. Each refresh removes the
 * smoke-domain ability, unlocks the Piece abilities tied to whichever fruit the player holds, and
 * sends the ability data to that player's client. The send happens when something changed or when
 * the player has not been synced since login. Refreshes run on login, after eating a fruit, and on
 * one server tick in every 20. The shared state is two UUID sets: one records which players
 * already got a sync, the other which players had their unmatched fruit state logged, and logout
 * clears both so the next session starts fresh.
 */
package com.belnovio.events;

import com.belnovio.BelnoVio;
import com.belnovio.init.ModPieceAbilities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.EatDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

public final class ModPieceAbilityUnlockEvents
{
   /**
    * These fruits are matched by registry id through the id overload of hasFruit rather than
    * through an item constant.
    */
   private static final ResourceLocation SORU_SORU_NO_MI_ID = new ResourceLocation("mineminenomi", "soru_soru_no_mi");
   private static final ResourceLocation MOCHI_MOCHI_NO_MI_ID = new ResourceLocation("mineminenomi", "mochi_mochi_no_mi");
   /**
    * UUIDs of players whose unmatched fruit state has already been logged this session.
    */
   private static final Set<UUID> LOGGED_FRUIT_STATE = new HashSet<>();
   /**
    * UUIDs of players that received at least one ability sync since login; a failed add means the
    * client is already current, so an unchanged refresh sends nothing.
    */
   private static final Set<UUID> SYNCED_UNLOCKS = new HashSet<>();

   private ModPieceAbilityUnlockEvents()
   {
   }

   @SubscribeEvent
   public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
   {
      if (event.getPlayer() instanceof ServerPlayerEntity)
      {
         // Clearing the UUID first forces the refresh below to send a sync even if no unlock
         // changes, so the newly connected client receives its full ability data.
         SYNCED_UNLOCKS.remove(event.getPlayer().func_110124_au());
         refreshPieceAbilityUnlocks((ServerPlayerEntity) event.getPlayer());
      }
   }

   @SubscribeEvent
   public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event)
   {
      // Clears both per-player flags so the next login re-syncs and may log the fruit state again;
      // without this the sets would keep every player ever seen.
      SYNCED_UNLOCKS.remove(event.getPlayer().func_110124_au());
      LOGGED_FRUIT_STATE.remove(event.getPlayer().func_110124_au());
   }

   @SubscribeEvent
   public static void onDevilFruitEaten(EatDevilFruitEvent.Post event)
   {
      if (event.getPlayer() instanceof ServerPlayerEntity)
      {
         // Refreshes at once so the new fruit's abilities appear without waiting for the periodic
         // tick.
         refreshPieceAbilityUnlocks((ServerPlayerEntity) event.getPlayer());
      }
   }

   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event)
   {
      // Only the END phase of a server-side tick for a ServerPlayerEntity goes on, so the
      // capability is only edited on the server copy of the player.
      if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K || !(event.player instanceof ServerPlayerEntity))
      {
         return;
      }
      // Throttles the refresh to one tick in 20, for example counter values 0, 20 and 40; every
      // other tick does nothing.
      if (event.player.field_70173_aa % 20 == 0)
      {
         refreshPieceAbilityUnlocks((ServerPlayerEntity) event.player);
      }
   }

   private static void refreshPieceAbilityUnlocks(ServerPlayerEntity player)
   {
      IAbilityData abilityData = AbilityDataCapability.get(player);
      // changed gathers results with |= so every unlock call still runs after an earlier one has
      // returned true.
      boolean changed = false;
      boolean hasExpectedFruit = false;

      // The smoke-domain ability is stripped from every player on each refresh, whatever fruit
      // they hold; once it is gone this returns false and causes no sync.
      changed |= removeAbility(player, abilityData, ModPieceAbilities.SMOKE_DOMAIN.get());

      // The fruit checks are independent, so a player matching several gets every listed ability;
      // hasExpectedFruit only records that at least one matched.
      if (hasFruit(player, ModAbilities.NEKO_NEKO_NO_MI_LEOPARD))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.NEKO_RUSH.get());
      }
      if (hasFruit(player, ModAbilities.MERA_MERA_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.HONO_NO_KEN.get());
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.HONO_NO_HISHO.get());
      }
      if (hasFruit(player, ModAbilities.KACHI_KACHI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.HEAT_SENSE.get());
      }
      if (hasFruit(player, ModAbilities.SUKE_SUKE_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.FUKASHI_RYOIKI.get());
      }
      if (hasFruit(player, ModAbilities.KIRA_KIRA_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.DIAMOND_CATACLYSM.get());
      }
      if (hasFruit(player, ModAbilities.BANE_BANE_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.SPRING_RICOCHET.get());
      }
      if (hasFruit(player, ModAbilities.CHIYU_CHIYU_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.HEALING_TOTEM.get());
      }
      if (hasFruit(player, ModAbilities.SABI_SABI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.RUST_TITAN.get());
      }
      if (hasFruit(player, ModAbilities.HISO_HISO_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.BEAST_MANIFESTATION.get());
      }
      if (hasFruit(player, ModAbilities.ZUSHI_ZUSHI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.SINGULARITY.get());
      }
      if (hasFruit(player, ModAbilities.ORI_ORI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.IRON_MAIDEN.get());
      }
      if (hasFruit(player, ModAbilities.BARI_BARI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.BARRIER_SPEAR.get());
      }
      if (hasFruit(player, ModAbilities.RYU_RYU_NO_MI_ALLOSAURUS))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.PRIMAL_RAGE.get());
      }
      if (hasFruit(player, ModAbilities.GURA_GURA_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.WORLD_FRACTURE.get());
      }
      if (hasFruit(player, ModAbilities.MINI_MINI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.MINI_TOUCH.get());
      }
      if (hasFruit(player, ModAbilities.YUKI_YUKI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.SNOW_COFFIN.get());
      }
      if (hasFruit(player, ModAbilities.DOKU_DOKU_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.VENOM_CRAWLERS.get());
      }
      if (hasFruit(player, ModAbilities.BAKU_BAKU_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.WEAPON_DEVOUR.get());
      }
      if (hasFruit(player, ModAbilities.YAMI_YAMI_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.ABYSS_PULL.get());
      }
      if (hasFruit(player, ModAbilities.HORO_HORO_NO_MI))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.DESPAIR_GHOST.get());
      }
      if (hasFruit(player, SORU_SORU_NO_MI_ID))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.SOUL_FRAGMENT.get());
      }
      if (hasFruit(player, MOCHI_MOCHI_NO_MI_ID))
      {
         hasExpectedFruit = true;
         changed |= unlockAbility(player, abilityData, ModPieceAbilities.MOCHI_TRAP.get());
      }

      // No fruit matched: the data is still synced under the same rule, then the unmatched state
      // is logged at most once per session before returning.
      if (!hasExpectedFruit)
      {
         if (changed || SYNCED_UNLOCKS.add(player.func_110124_au()))
         {
            WyNetwork.sendTo(new SSyncAbilityDataPacket(player.func_145782_y(), abilityData), player);
         }
         logFruitStateOnce(player);
         return;
      }

      // When changed is true the add is skipped by short-circuit, so the UUID may stay absent and
      // the next unchanged refresh sends one more sync while setting the flag; after that only
      // real changes resync.
      if (changed || SYNCED_UNLOCKS.add(player.func_110124_au()))
      {
         WyNetwork.sendTo(new SSyncAbilityDataPacket(player.func_145782_y(), abilityData), player);
      }
   }

   private static boolean unlockAbility(ServerPlayerEntity player, IAbilityData abilityData, AbilityCore<?> ability)
   {
      // An already unlocked ability returns false without being added again, so repeated refreshes
      // report no change and write no log lines.
      if (abilityData.hasUnlockedAbility(ability))
      {
         return false;
      }
      // The ability is recorded with PROGRESSION as its unlock source; the flag returned by
      // addUnlockedAbility decides both the log line and the result.
      boolean changed = abilityData.addUnlockedAbility(ability, AbilityUnlock.PROGRESSION);
      if (changed)
      {
         BelnoVio.LOGGER.info("Unlocked {} for {}", ability.getId(), player.func_200200_C_().getString());
      }
      return changed;
   }

   private static boolean removeAbility(ServerPlayerEntity player, IAbilityData abilityData, AbilityCore<?> ability)
   {
      // Removes the ability from both the equipped and the unlocked lists; |= keeps the second
      // call running, and true from either call counts as a change.
      boolean changed = abilityData.removeEquippedAbility(ability);
      changed |= abilityData.removeUnlockedAbility(ability);
      if (changed)
      {
         BelnoVio.LOGGER.info("Removed {} for {}", ability.getId(), player.func_200200_C_().getString());
      }
      return changed;
   }

   private static boolean hasFruit(ServerPlayerEntity player, AkumaNoMiItem fruit)
   {
      IDevilFruit devilFruit = DevilFruitCapability.get(player);
      // Asks the capability directly first; if that fails, the fruit item's registry name is
      // compared with the stored fruit id instead.
      if (devilFruit.hasDevilFruit(fruit))
      {
         return true;
      }

      ResourceLocation fruitId = fruit.getRegistryName();
      // A null registry name or no stored fruit yields false.
      return fruitId != null && devilFruit.getDevilFruit().map(fruitId::equals).orElse(false);
   }

   private static boolean hasFruit(ServerPlayerEntity player, ResourceLocation fruitId)
   {
      IDevilFruit devilFruit = DevilFruitCapability.get(player);
      // Same id comparison as the fallback above, but with no item; an empty stored fruit maps to
      // false.
      return fruitId != null && devilFruit.getDevilFruit().map(fruitId::equals).orElse(false);
   }

   private static void logFruitStateOnce(ServerPlayerEntity player)
   {
      // Set.add returns false for a UUID already present, so the message is written once per
      // player until logout clears it.
      if (!LOGGED_FRUIT_STATE.add(player.func_110124_au()))
      {
         return;
      }

      IDevilFruit devilFruit = DevilFruitCapability.get(player);
      BelnoVio.LOGGER.info("Piece: Reforged abilities not unlocked for {}. Current fruit: {}. No registered Piece ability matched it.", player.func_200200_C_().getString(), devilFruit.getDevilFruit().map(ResourceLocation::toString).orElse("<none>"));
   }
}
