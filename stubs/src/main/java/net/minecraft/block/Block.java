// Stand-in for Minecraft's Block (net.minecraft.block): a kind of block with material and hardness.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Minecraft's Block is built from block properties instead; here each block has just one state.
 */
public class Block {
    private final String name;
    private final Material material;
    private final float hardness;
    private final BlockState defaultState;

    /** hardness -1 means unbreakable. */
    public Block(String name, Material material, float hardness) {
        this.name = name;
        this.material = material;
        this.hardness = hardness;
        this.defaultState = new BlockState(this);
    }

    public BlockState func_176223_P() {
        return defaultState;
    }

    public Material getMaterial() {
        return material;
    }

    public float getHardness() {
        return hardness;
    }

    public boolean isAir() {
        return material == Material.AIR;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Block{" + name + "}";
    }
}
