/*
 * Carries an on/off flag for one visual state of an entity from server to client. On the client it
 * is applied through ClientVisualStates on the main thread.
 */
package com.belnovio.network;

import com.belnovio.client.ClientVisualStates;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class SEntityVisualStatePacket {
	/**
	 * State codes this packet sends. The client receives them as plain ints.
	 */
	public static final int FLAME_LEGS = 1;
	public static final int MINI_TARGET = 2;

	private final int entityId;
	private final int state;
	private final boolean active;

	public SEntityVisualStatePacket(int entityId, int state, boolean active) {
		this.entityId = entityId;
		this.state = state;
		this.active = active;
	}

	/**
	 * The write order is entity id, state, flag, and decode() must read in exactly this order.
	 */
	public static void encode(SEntityVisualStatePacket packet, PacketBuffer buffer) {
		buffer.func_150787_b(packet.entityId);
		buffer.func_150787_b(packet.state);
		buffer.writeBoolean(packet.active);
	}

	public static SEntityVisualStatePacket decode(PacketBuffer buffer) {
		// Java evaluates arguments left to right, so the reads follow the write order.
		return new SEntityVisualStatePacket(buffer.func_150792_a(), buffer.func_150792_a(), buffer.readBoolean());
	}

	/**
	 * enqueueWork moves the update onto the main thread. DistExecutor runs the client call only on
	 * the client side.
	 */
	public static void handle(SEntityVisualStatePacket packet, Supplier<NetworkEvent.Context> context) {
		context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientVisualStates.setEntityState(packet.entityId, packet.state, packet.active)));
		context.get().setPacketHandled(true);
	}
}
