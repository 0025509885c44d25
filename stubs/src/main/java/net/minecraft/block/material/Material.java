// Stand-in for Minecraft's Material (net.minecraft.block.material): what a block is made of.
package net.minecraft.block.material;

public final class Material {
    public static final Material AIR = new Material(true, false);
    public static final Material STONE = new Material(false, true);
    public static final Material IRON = new Material(false, true);

    private final boolean replaceable;
    private final boolean solid;

    public Material(boolean replaceable, boolean solid) {
        this.replaceable = replaceable;
        this.solid = solid;
    }

    /** Whether placing a block here replaces this one. */
    public boolean func_76222_j() {
        return replaceable;
    }

    public boolean isSolid() {
        return solid;
    }
}
