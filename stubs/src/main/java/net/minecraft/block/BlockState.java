// Stand-in for Minecraft's BlockState (net.minecraft.block): a block in the world (one state per block here).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.World;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block func_177230_c() {
        return block;
    }

    public boolean isAir() {
        return block.isAir();
    }

    public boolean isAir(World world, BlockPos pos) {
        return block.isAir();
    }

    /** Hardness; -1 for unbreakable blocks. */
    public float func_185887_b(World world, BlockPos pos) {
        return block.getHardness();
    }

    public Material func_185904_a() {
        return block.getMaterial();
    }

    /** Full cube for solid blocks, empty for air and non-solid ones. */
    public VoxelShape func_196952_d(World world, BlockPos pos) {
        return block.getMaterial().isSolid() ? VoxelShape.FULL_CUBE : VoxelShape.EMPTY;
    }

    @Override
    public String toString() {
        return "Block{" + block.getName() + "}";
    }
}
