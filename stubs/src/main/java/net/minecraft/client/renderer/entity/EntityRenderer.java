// Stand-in for Minecraft's EntityRenderer (net.minecraft.client.renderer.entity).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererManager renderManager;
    protected float shadowSize;

    protected EntityRenderer(EntityRendererManager renderManager) {
        this.renderManager = renderManager;
    }

    /** Draws the entity; the base draws nothing of its own (no name tags here). */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
                               IRenderTypeBuffer buffer, int packedLight) {
    }

    public abstract ResourceLocation func_110775_a(T entity);

    /** Entry used by the manager for an entity of unchecked type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderEntity(Entity entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
                             IRenderTypeBuffer buffer, int packedLight) {
        ((EntityRenderer) this).func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    /** Texture lookup for an entity of unchecked type. */
    @SuppressWarnings("unchecked")
    public ResourceLocation textureOf(Entity entity) {
        return func_110775_a((T) entity);
    }
}
