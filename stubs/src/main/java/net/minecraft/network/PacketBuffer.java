// Stand-in for Minecraft's PacketBuffer (net.minecraft.network): packet data over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Wraps a ByteBuf rather than extending it as the game's class does, so only these methods exist.
 */
public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    /** Writes a VarInt: 7 bits a byte, low bits first, high bit set while more follow. */
    public PacketBuffer func_150787_b(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new RuntimeException("VarInt too big");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public PacketBuffer writeString(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        func_150787_b(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String readString() {
        // No length limit is checked here; the game rejects strings over 32767 characters.
        byte[] bytes = new byte[func_150792_a()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketBuffer writeUniqueId(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUniqueId() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    // Plain delegates to netty.
    public ByteBuf writeBoolean(boolean v) {
        return buf.writeBoolean(v);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public ByteBuf writeByte(int v) {
        return buf.writeByte(v);
    }

    public byte readByte() {
        return buf.readByte();
    }

    public ByteBuf writeFloat(float v) {
        return buf.writeFloat(v);
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public ByteBuf writeDouble(double v) {
        return buf.writeDouble(v);
    }

    public double readDouble() {
        return buf.readDouble();
    }

}
