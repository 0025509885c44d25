// Stand-in for Minecraft's EntityModel (net.minecraft.client.renderer.entity.model).
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    /** Texture sheet width and height in pixels. */
    public int field_78090_t = 64;
    public int field_78089_u = 32;
    /** Attack swing progress, 0 to 1 (0 when no swing). */
    public float field_217112_c;

    /** Poses the parts for this entity. */
    public abstract void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                        float netHeadYaw, float headPitch);

    /** Draws the parts into the builder. */
    public abstract void func_225598_a_(MatrixStack matrixStack, IVertexBuilder builder, int packedLight,
                                        int packedOverlay, float red, float green, float blue, float alpha);
}
