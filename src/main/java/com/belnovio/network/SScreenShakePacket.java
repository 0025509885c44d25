/*
 * Tells a client to start a screen shake of a given length and strength. ModPieceNetwork sends it
 * to players near a point.
 */
package com.belnovio.network;

import com.belnovio.client.ClientScreenShake;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class SScreenShakePacket {
	private final int durationTicks;
	private final float intensity;

	public SScreenShakePacket(int durationTicks, float intensity) {
		this.durationTicks = durationTicks;
		this.intensity = intensity;
	}

	/**
	 * The duration is written before the intensity; decode() relies on this order.
	 */
	public static void encode(SScreenShakePacket packet, PacketBuffer buffer) {
		buffer.func_150787_b(packet.durationTicks);
		buffer.writeFloat(packet.intensity);
	}

	/**
	 * Arguments are evaluated left to right, matching the write order.
	 */
	public static SScreenShakePacket decode(PacketBuffer buffer) {
		return new SScreenShakePacket(buffer.func_150792_a(), buffer.readFloat());
	}

	/**
	 * The shake starts on the client's main thread. The server side does nothing but mark the
	 * packet handled.
	 */
	public static void handle(SScreenShakePacket packet, Supplier<NetworkEvent.Context> context) {
		context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
				() -> () -> ClientScreenShake.start(packet.durationTicks, packet.intensity)));
		context.get().setPacketHandled(true);
	}
}
