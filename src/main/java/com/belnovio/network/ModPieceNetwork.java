/*
 * Owns the mod's one network channel, registers its two server-to-client packets and sends them.
 * register() must run before either send method is used.
 */
package com.belnovio.network;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public final class ModPieceNetwork {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both predicates accept only the exact string "1", so a peer with a different version, or
	 * without this channel, fails the handshake.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("piece_reforged", "main"),
			() -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals
	);

	/**
	 * Packet ids are assigned in registration order, starting at 0. Client and server must
	 * register the same packets in the same order, or ids map to the wrong class.
	 */
	private static int packetId;

	private ModPieceNetwork() {
	}

	public static void register() {
		CHANNEL.registerMessage(packetId++, SScreenShakePacket.class,
				SScreenShakePacket::encode, SScreenShakePacket::decode, SScreenShakePacket::handle);
		CHANNEL.registerMessage(packetId++, SEntityVisualStatePacket.class,
				SEntityVisualStatePacket::encode, SEntityVisualStatePacket::decode, SEntityVisualStatePacket::handle);
	}

	/**
	 * The packet reaches only players within radius of pos in this world's dimension. Intensity
	 * and duration are sent, not the position.
	 */
	public static void sendScreenShake(ServerWorld world, Vector3d pos, double radius, float intensity, int durationTicks) {
		CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
				pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, radius, world.func_234923_W_())),
				new SScreenShakePacket(durationTicks, intensity));
	}

	/**
	 * The packet reaches players tracking the entity, and the entity itself if it is a player. It
	 * carries the entity's numeric network id.
	 */
	public static void sendEntityVisualState(Entity entity, int state, boolean active) {
		CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
				new SEntityVisualStatePacket(entity.func_145782_y(), state, active));
	}
}
