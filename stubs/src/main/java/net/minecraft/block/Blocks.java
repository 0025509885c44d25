// Stand-in for Minecraft's Blocks (net.minecraft.block): the blocks the mod and the flat world use.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block AIR = new Block("minecraft:air", Material.AIR, 0.0F);
    public static final Block STONE = new Block("minecraft:stone", Material.STONE, 1.5F);
    /** Bedrock: unbreakable. */
    public static final Block field_150357_h = new Block("minecraft:bedrock", Material.STONE, -1.0F);
    /** Block of diamond. */
    public static final Block field_150484_ah = new Block("minecraft:diamond_block", Material.IRON, 5.0F);
}
