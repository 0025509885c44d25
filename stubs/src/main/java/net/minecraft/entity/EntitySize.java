// Stand-in for Minecraft's EntitySize (net.minecraft.entity): an entity's width and height.
package net.minecraft.entity;

import net.minecraft.util.math.AxisAlignedBB;

public class EntitySize {
    public final float field_220315_a;
    public final float field_220316_b;
    public final boolean field_220317_c;

    public EntitySize(float width, float height, boolean fixed) {
        this.field_220315_a = width;
        this.field_220316_b = height;
        this.field_220317_c = fixed;
    }

    /** A size that scales. */
    public static EntitySize func_220314_b(float width, float height) {
        return new EntitySize(width, height, false);
    }

    /** The box of this size standing at x, y, z. */
    public AxisAlignedBB func_242285_a(double x, double y, double z) {
        double half = field_220315_a / 2.0D;
        return new AxisAlignedBB(x - half, y, z - half, x + half, y + field_220316_b, z + half);
    }

    @Override
    public String toString() {
        return "EntitySize[width=" + field_220315_a + ", height=" + field_220316_b + ", fixed=" + field_220317_c + "]";
    }
}
