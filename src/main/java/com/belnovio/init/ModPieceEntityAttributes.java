/*
 * Adds the Rust Titan entity type's attribute set to Forge's attribute creation event, which it
 * receives on the mod event bus.
 */
package com.belnovio.init;

import com.belnovio.entities.RustTitanEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "piece_reforged", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModPieceEntityAttributes {
	private ModPieceEntityAttributes() {
	}

	@SubscribeEvent
	public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
		// The entity type comes from its registry object, and the attribute builder from
		// RustTitanEntity is turned into the value put() expects.
		event.put(ModPieceEntities.RUST_TITAN.get(), RustTitanEntity.createAttributes().func_233813_a_());
	}
}
