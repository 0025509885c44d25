// Stand-in for Minecraft's IDataSerializer (net.minecraft.network.datasync): writes, reads and copies a synced value.
package net.minecraft.network.datasync;

import net.minecraft.network.PacketBuffer;

public interface IDataSerializer<T> {
    void write(PacketBuffer buf, T value);

    T read(PacketBuffer buf);

    T copyValue(T value);
}
