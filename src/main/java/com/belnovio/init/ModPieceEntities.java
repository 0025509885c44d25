/*
 * Registers this mod's three entity types under the piece_reforged namespace through a
 * DeferredRegister on Forge's entity registry. Each builder runs only when the registry event
 * fires, and that happens only if register has attached ENTITIES to the mod event bus.
 */
package com.belnovio.init;

import com.belnovio.entities.DiamondSpikeEntity;
import com.belnovio.entities.PieceVisualEntity;
import com.belnovio.entities.RustTitanEntity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModPieceEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "piece_reforged");

    /**
     * Each builder takes its entity's constructor reference and the MISC classification. The
     * string given to the last call repeats the full namespaced name of the registered path.
     */
    public static final RegistryObject<EntityType<DiamondSpikeEntity>> DIAMOND_SPIKE = ENTITIES.register("diamond_spike", () -> EntityType.Builder.<DiamondSpikeEntity>func_220322_a(DiamondSpikeEntity::new, EntityClassification.MISC)
            .func_220321_a(1.4F, 5.6F)
            .func_233606_a_(96)
            .func_233608_b_(1)
            .setShouldReceiveVelocityUpdates(false)
            .func_206830_a("piece_reforged:diamond_spike"));

    public static final RegistryObject<EntityType<PieceVisualEntity>> PIECE_VISUAL = ENTITIES.register("piece_visual", () -> EntityType.Builder.<PieceVisualEntity>func_220322_a(PieceVisualEntity::new, EntityClassification.MISC)
            .func_220321_a(2.0F, 4.0F)
            .func_233606_a_(96)
            .func_233608_b_(1)
            .setShouldReceiveVelocityUpdates(false)
            .func_206830_a("piece_reforged:piece_visual"));

    /**
     * Unlike the two builders above, this one does not call
     * setShouldReceiveVelocityUpdates(false), so it keeps the builder's default, and its last
     * numeric setting is 2 instead of 1.
     */
    public static final RegistryObject<EntityType<RustTitanEntity>> RUST_TITAN = ENTITIES.register("rust_titan", () -> EntityType.Builder.<RustTitanEntity>func_220322_a(RustTitanEntity::new, EntityClassification.MISC)
            .func_220321_a(2.2F, 4.1F)
            .func_233606_a_(96)
            .func_233608_b_(2)
            .func_206830_a("piece_reforged:rust_titan"));

    private ModPieceEntities() {
    }

    /**
     * Like ModPieceAbilities.register, this needs the mod event bus before registry events fire.
     */
    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
    }
}
