// Stand-in for Minecraft's IPacket (net.minecraft.network): a packet that writes and reads itself.
package net.minecraft.network;

public interface IPacket<T> {
    void readPacketData(PacketBuffer buf);

    void writePacketData(PacketBuffer buf);
}
