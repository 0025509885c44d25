// Stand-in for Minecraft's DataSerializers (net.minecraft.network.datasync): the value kinds entities sync.
package net.minecraft.network.datasync;

import net.minecraft.network.PacketBuffer;

/**
 * Neither serializer gets a registry id here, unlike the game, which registers each so packets can
 * name it by id.
 */
public class DataSerializers {
    /** Integers, as VarInts. */
    public static final IDataSerializer<Integer> field_187192_b = new IDataSerializer<Integer>() {
        @Override
        public void write(PacketBuffer buf, Integer value) {
            buf.func_150787_b(value);
        }

        @Override
        public Integer read(PacketBuffer buf) {
            return buf.func_150792_a();
        }

        @Override
        public Integer copyValue(Integer value) {
            return value;
        }
    };

    public static final IDataSerializer<Float> field_187193_c = new IDataSerializer<Float>() {
        @Override
        public void write(PacketBuffer buf, Float value) {
            buf.writeFloat(value);
        }

        @Override
        public Float read(PacketBuffer buf) {
            return buf.readFloat();
        }

        @Override
        public Float copyValue(Float value) {
            return value;
        }
    };
}
