/*
 * Declares this mod's particle types in one deferred register under the "piece_reforged"
 * namespace, each stored as a registry object that resolves once Forge has run registration.
 * register() must be given the mod event bus before any of these objects can be read.
 */
package com.belnovio.init;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModPieceParticles {
	/**
	 * The suppliers passed to register() are not run here; Forge calls them during registry
	 * events. Each name must be unique within the namespace, or registration fails.
	 */
	public static final DeferredRegister<ParticleType<?>> PARTICLES =
			DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "piece_reforged");

	/**
	 * Every entry passes false, so the always-show flag is off for each of these types.
	 */
	public static final RegistryObject<BasicParticleType> CHIYU_PETAL =
			PARTICLES.register("chiyu_petal", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> RUST_MOTE =
			PARTICLES.register("rust_mote", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> SPIRIT_WISP =
			PARTICLES.register("spirit_wisp", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> GRAVITY_SPARK =
			PARTICLES.register("gravity_spark", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> IRON_SHARD =
			PARTICLES.register("iron_shard", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> BARRIER_GLINT =
			PARTICLES.register("barrier_glint", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> PRIMAL_RAGE_FLARE =
			PARTICLES.register("primal_rage_flare", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> FRACTURE_SPARK =
			PARTICLES.register("fracture_spark", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> SNOW_MOTE =
			PARTICLES.register("snow_mote", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> SMOKE_WISP =
			PARTICLES.register("smoke_wisp", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> VENOM_BUBBLE =
			PARTICLES.register("venom_bubble", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> WEAPON_DEVOUR_MOTE =
			PARTICLES.register("weapon_devour_mote", () -> new BasicParticleType(false));

	public static final RegistryObject<BasicParticleType> MINI_TOUCH_MOTE =
			PARTICLES.register("mini_touch_mote", () -> new BasicParticleType(false));

	/**
	 * New particle types go here as one more field with its own lowercase name.
	 */
	public static final RegistryObject<BasicParticleType> DESPAIR_MOTE =
			PARTICLES.register("despair_mote", () -> new BasicParticleType(false));

	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private ModPieceParticles() {
	}

	/**
	 * Call this once during mod setup with the mod event bus. If it is skipped, the registry
	 * objects never fill and get() on any of them throws.
	 */
	public static void register(IEventBus modEventBus) {
		PARTICLES.register(modEventBus);
	}
}
