// Stand-in for Minecraft's INBT (net.minecraft.nbt): a tag that can be nested in a CompoundNBT.
package net.minecraft.nbt;

public interface INBT {
    /** The NBT type id (10 for a compound). */
    byte getId();

    INBT copy();
}
