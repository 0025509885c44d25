/*
 * Draws a spike entity as a cluster of four crystal pyramids built from tinted triangles. The
 * render method derives a grow factor over the first 5 ticks of age and a fade factor over the
 * last 8 ticks before the entity's lifetime, and uses the smaller of the two as alpha. It then
 * rotates and scales the matrix stack and calls drawSpike once per pyramid with its own offset,
 * radius, height share, lean, alpha share and shade step. drawSpike builds four side triangles and
 * a two-triangle base, drawFace turns each triangle into four vertices with brightened, clamped
 * colour, and vertex writes one vertex to the buffer.
 */
package com.belnovio.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.belnovio.entities.DiamondSpikeEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class DiamondSpikeRenderer extends EntityRenderer<DiamondSpikeEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("piece_reforged", "textures/entity/diamond_spike.png");

    public DiamondSpikeRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_225623_a_(DiamondSpikeEntity entity, float entityYaw, float partialTicks,
                               MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // Age includes the partial tick so growth and fading are smooth between ticks. Age 2.5
        // gives grow 0.5; with a lifetime of 40, age 36 gives fade 0.5.
        float age = entity.field_70173_aa + partialTicks;
        float grow = clamp(age / 5.0F);
        float fade = clamp((entity.getLifetime() - age) / 8.0F);
        float alpha = Math.min(grow, fade);
        // Returns before the push, so nothing is left on the matrix stack when the spike is
        // effectively invisible.
        if (alpha <= 0.02F) {
            return;
        }

        matrixStack.func_227860_a_();
        // The variant's remainder by 35 is added to the yaw, so spikes with different variants sit
        // at different turns; a negative variant gives a negative remainder.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(entityYaw + (entity.getVariant() % 35)));
        // Uniform scaling by grow makes the whole cluster expand from nothing rather than only
        // rising upward.
        matrixStack.func_227862_a_(grow, grow, grow);

        IVertexBuilder builder = buffer.getBuffer(RenderType.func_228644_e_(this.func_110775_a(entity)));
        float height = entity.getHeightScale();
        int variant = entity.getVariant();
        // Main pyramid, centred, with radius 0.62 and full height. Its tip leans +0.06 or -0.06 on
        // x depending on whether the variant is even or odd. The three smaller pyramids are offset
        // outward, shorter, and more transparent, and each uses shade step 1 to 3 to lighten its
        // colour.
        drawSpike(matrixStack, builder, 0.0F, 0.0F, 0.62F, height,
                0.06F * ((variant & 1) == 0 ? 1.0F : -1.0F), 0.0F, packedLight, alpha, 0);
        drawSpike(matrixStack, builder, -0.36F, 0.16F, 0.36F, height * 0.70F,
                -0.12F, 0.06F, packedLight, alpha * 0.90F, 1);
        drawSpike(matrixStack, builder, 0.34F, -0.18F, 0.32F, height * 0.58F,
                0.08F, -0.08F, packedLight, alpha * 0.86F, 2);
        drawSpike(matrixStack, builder, 0.13F, 0.42F, 0.28F, height * 0.48F,
                0.03F, 0.12F, packedLight, alpha * 0.78F, 3);
        // Popped before the base render call, so the base renderer works in the unrotated,
        // unscaled frame.
        matrixStack.func_227865_b_();

        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(DiamondSpikeEntity entity) {
        return TEXTURE;
    }

    /**
     * Base is a square of side 2 * radius at y = 0 around the given centre, so radius 0.62 at the
     * origin spans -0.62 to 0.62 on x and z. The tip sits at the given height, shifted by the
     * lean.
     */
    private static void drawSpike(MatrixStack matrixStack, IVertexBuilder builder,
                                  float centerX, float centerZ, float radius, float height,
                                  float leanX, float leanZ, int packedLight, float alpha, int shadeOffset) {
        float[][] base = new float[][]{
                {centerX - radius, 0.0F, centerZ - radius},
                {centerX + radius, 0.0F, centerZ - radius},
                {centerX + radius, 0.0F, centerZ + radius},
                {centerX - radius, 0.0F, centerZ + radius}
        };
        float[] tip = new float[]{centerX + leanX, height, centerZ + leanZ};

        // Each side uses its own base RGB, so neighbouring faces read as differently lit.
        drawFace(matrixStack, builder, base[0], base[1], tip, packedLight, alpha, 160, 255, 255, shadeOffset);
        drawFace(matrixStack, builder, base[1], base[2], tip, packedLight, alpha, 70, 215, 245, shadeOffset);
        drawFace(matrixStack, builder, base[2], base[3], tip, packedLight, alpha, 35, 170, 215, shadeOffset);
        drawFace(matrixStack, builder, base[3], base[0], tip, packedLight, alpha, 215, 255, 255, shadeOffset);
        // Underside drawn at half the spike's alpha, as two triangles that fill the square.
        drawFace(matrixStack, builder, base[0], base[2], base[3], packedLight, alpha * 0.50F, 40, 150, 180, shadeOffset);
        drawFace(matrixStack, builder, base[0], base[1], base[2], packedLight, alpha * 0.50F, 40, 150, 180, shadeOffset);
    }

    private static void drawFace(MatrixStack matrixStack, IVertexBuilder builder,
                                 float[] first, float[] second, float[] third, int packedLight,
                                 float alpha, int red, int green, int blue, int shadeOffset) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        Matrix4f pose = entry.func_227870_a_();
        Matrix3f normal = entry.func_227872_b_();
        // Each shade step adds 8 to every channel, capped at 255. Step 3 with base 215/255/255
        // gives 239/255/255.
        int colorOffset = shadeOffset * 8;
        int r = Math.min(255, red + colorOffset);
        int g = Math.min(255, green + colorOffset);
        int bColor = Math.min(255, blue + colorOffset);
        // Alpha is mapped to 0 to 220, so faces are never fully opaque; alpha 0.5 gives 110, and
        // values at or below zero give 0.
        int aColor = Math.max(0, Math.min(220, (int)(alpha * 220.0F)));

        // The last vertex is repeated so the triangle fills a quad.
        vertex(builder, pose, normal, first, r, g, bColor, aColor, 0.0F, 1.0F, packedLight);
        vertex(builder, pose, normal, second, r, g, bColor, aColor, 1.0F, 1.0F, packedLight);
        // UVs put the two base corners on the bottom edge of the texture and the third point at
        // its top centre.
        vertex(builder, pose, normal, third, r, g, bColor, aColor, 0.5F, 0.0F, packedLight);
        vertex(builder, pose, normal, third, r, g, bColor, aColor, 0.5F, 0.0F, packedLight);
    }

    /**
     * Every vertex gets the same upward normal, whatever the face's real orientation, so all faces
     * receive the same normal-based lighting.
     */
    private static void vertex(IVertexBuilder builder, Matrix4f pose, Matrix3f normal, float[] point,
                               int red, int green, int blue, int alpha, float u, float v, int packedLight) {
        builder.func_227888_a_(pose, point[0], point[1], point[2])
                .func_225586_a_(red, green, blue, alpha)
                .func_225583_a_(u, v)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(packedLight)
                .func_227887_a_(normal, 0.0F, 1.0F, 0.0F)
                .func_181675_d();
    }

    /**
     * Limits the grow and fade ratios to [0, 1], so growth stops at full size and negative
     * remaining time gives zero.
     */
    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
