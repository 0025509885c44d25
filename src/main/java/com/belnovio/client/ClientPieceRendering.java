/*
 * Registers the client-side visuals on the mod event bus. FMLClientSetupEvent triggers renderer
 * registration for three custom entity types. ParticleFactoryRegisterEvent pairs each custom
 * particle type from ModPieceParticles with a factory from PieceParticle. Server code such as
 * WorldFractureAbility only spawns particle types like FRACTURE_SPARK; the matching factory here
 * is what creates the client-side particle for them.
 */
package com.belnovio.client;

import com.belnovio.client.particle.PieceParticle;
import com.belnovio.client.render.DiamondSpikeRenderer;
import com.belnovio.client.render.PieceVisualRenderer;
import com.belnovio.client.render.RustTitanRenderer;
import com.belnovio.init.ModPieceEntities;
import com.belnovio.init.ModPieceParticles;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed only on the client distribution and on the MOD bus, so these setup events fire during
 * mod loading and the client-only Minecraft references are never reached on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "piece_reforged", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientPieceRendering {
    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private ClientPieceRendering() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Entity renderers are registered at client setup, while particle factories have their own
        // registration event below.
        registerEntityRenderers();
    }

    @SubscribeEvent
    public static void onParticleFactoryRegister(ParticleFactoryRegisterEvent event) {
        // Every custom particle type needs its factory registered here.
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.CHIYU_PETAL.get(), PieceParticle.ChiyuFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.RUST_MOTE.get(), PieceParticle.RustFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.SPIRIT_WISP.get(), PieceParticle.SpiritFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.GRAVITY_SPARK.get(), PieceParticle.GravityFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.IRON_SHARD.get(), PieceParticle.IronFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.BARRIER_GLINT.get(), PieceParticle.BarrierFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.PRIMAL_RAGE_FLARE.get(), PieceParticle.PrimalRageFactory::new);
        // FRACTURE_SPARK is the type that WorldFractureAbility spawns while charging and on
        // release.
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.FRACTURE_SPARK.get(), PieceParticle.FractureFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.SNOW_MOTE.get(), PieceParticle.SnowMoteFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.SMOKE_WISP.get(), PieceParticle.SmokeWispFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.VENOM_BUBBLE.get(), PieceParticle.VenomBubbleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.WEAPON_DEVOUR_MOTE.get(), PieceParticle.WeaponDevourFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.MINI_TOUCH_MOTE.get(), PieceParticle.MiniTouchFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(ModPieceParticles.DESPAIR_MOTE.get(), PieceParticle.DespairFactory::new);
    }

    private static void registerEntityRenderers() {
        // Each entity type from ModPieceEntities is paired with its renderer's constructor, which
        // the registry uses to create the renderer.
        RenderingRegistry.registerEntityRenderingHandler(ModPieceEntities.DIAMOND_SPIKE.get(), DiamondSpikeRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModPieceEntities.PIECE_VISUAL.get(), PieceVisualRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ModPieceEntities.RUST_TITAN.get(), RustTitanRenderer::new);
    }
}
