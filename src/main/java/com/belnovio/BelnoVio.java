/*
 * Entry point of the mod. The constructor gives the mod event bus to the ability, entity and
 * particle registries and hooks commonSetup on that bus. It then subscribes this instance and five
 * event-handler classes to the Forge event bus. Network registration and ability injection are
 * deferred to common setup, where they run in order inside enqueueWork.
 */
package com.belnovio;

import com.belnovio.events.ModPieceAbilityUnlockEvents;
import com.belnovio.events.ModPieceAdvancedSkillEvents;
import com.belnovio.events.ModPieceCombatEvents;
import com.belnovio.events.ModPieceWorldEvents;
import com.belnovio.init.MineMineNoMiCompat;
import com.belnovio.init.ModPieceAbilities;
import com.belnovio.init.ModPieceEntities;
import com.belnovio.init.ModPieceParticles;
import com.belnovio.network.ModPieceNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BelnoVio.MOD_ID)
public class BelnoVio {

  /**
   * The namespace for this mod's resource locations; the ability classes build their icon paths
   * under it, so those textures must sit under this id and not under the class name.
   */
  public static final String MOD_ID = "piece_reforged";
  public static final Logger LOGGER = LogManager.getLogger();

  public BelnoVio() {
    final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
    // Each registry receives the mod bus during construction, ahead of commonSetup.
    ModPieceAbilities.register(modEventBus);
    ModPieceEntities.register(modEventBus);
    ModPieceParticles.register(modEventBus);

    modEventBus.addListener(this::commonSetup);

    // Registering the instance subscribes its annotated instance methods. Registering a Class
    // object subscribes only the static annotated methods of that class.
    MinecraftForge.EVENT_BUS.register(this);
    MinecraftForge.EVENT_BUS.register(MineMineNoMiCompat.class);
    MinecraftForge.EVENT_BUS.register(ModPieceAbilityUnlockEvents.class);
    MinecraftForge.EVENT_BUS.register(ModPieceAdvancedSkillEvents.class);
    MinecraftForge.EVENT_BUS.register(ModPieceCombatEvents.class);
    MinecraftForge.EVENT_BUS.register(ModPieceWorldEvents.class);
  }

  private void commonSetup(final FMLCommonSetupEvent event) {
    // enqueueWork runs the lambda on the main thread after parallel setup, so network registration
    // finishes before injectAbilities and neither runs alongside other mods' setup.
    event.enqueueWork(() -> {
      ModPieceNetwork.register();
      MineMineNoMiCompat.injectAbilities();
    });
    LOGGER.info("Piece: Reforged loaded as a Mine Mine no Mi addon.");
  }
}
