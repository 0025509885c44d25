// Stand-in for Minecraft's VoxelShape (net.minecraft.util.math.shapes): here either empty or the full block.
package net.minecraft.util.math.shapes;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(true);
    public static final VoxelShape FULL_CUBE = new VoxelShape(false);

    private final boolean empty;

    private VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean func_197766_b() {
        return empty;
    }
}
