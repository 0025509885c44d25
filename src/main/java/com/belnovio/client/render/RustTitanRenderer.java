/*
 * Renders the titan mob with its model scaled to 1.92 times its size and a fixed texture. The
 * scale is pushed around the base mob rendering and popped afterward, so it affects only this
 * entity's drawing.
 */
package com.belnovio.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.belnovio.client.model.RustTitanModel;
import com.belnovio.entities.RustTitanEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.util.ResourceLocation;

public class RustTitanRenderer extends MobRenderer<RustTitanEntity, RustTitanModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("piece_reforged", "textures/entity/rust_titan_entity.png");

    public RustTitanRenderer(EntityRendererManager renderManager) {
        super(renderManager, new RustTitanModel(), 1.15F);
    }

    @Override
    public void func_225623_a_(RustTitanEntity entity, float entityYaw, float partialTicks,
                               MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // The push and pop keep the 1.92 scale from leaking into anything rendered later with the
        // same matrix stack.
        matrixStack.func_227860_a_();
        matrixStack.func_227862_a_(1.92F, 1.92F, 1.92F);
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        matrixStack.func_227865_b_();
    }

    @Override
    public ResourceLocation func_110775_a(RustTitanEntity entity) {
        return TEXTURE;
    }
}
