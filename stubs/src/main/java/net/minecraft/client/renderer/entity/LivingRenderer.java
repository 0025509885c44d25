// Stand-in for Minecraft's LivingRenderer (net.minecraft.client.renderer.entity): draws a living entity's model.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M entityModel;

    public LivingRenderer(EntityRendererManager renderManager, M model, float shadowSize) {
        super(renderManager);
        this.entityModel = model;
        this.shadowSize = shadowSize;
    }

    public M func_217764_d() {
        return entityModel;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
                               IRenderTypeBuffer buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(entity, this, partialTicks, matrixStack, buffer, packedLight)))
            return;
        matrixStack.func_227860_a_();
        float bodyYaw = entity.field_70761_aq;
        // Model space: 1/16 block units, y pointing down, feet at y = 24 (1.5 blocks).
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - bodyYaw));
        matrixStack.func_227862_a_(-1.0F, -1.0F, 1.0F);
        matrixStack.func_227861_a_(0.0D, -1.5D, 0.0D);
        entityModel.field_217112_c = entity.func_70678_g(partialTicks);
        // Walk swing from the distance moved over the last tick (no limb-swing state is kept).
        double dx = entity.func_226277_ct_() - entity.field_70169_q, dz = entity.func_226281_cx_() - entity.field_70166_s;
        float limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
        float age = entity.field_70173_aa + partialTicks;
        entityModel.func_225597_a_(entity, age * limbSwingAmount, limbSwingAmount, age,
                entity.field_70759_as - bodyYaw, entity.field_70125_A);
        // Minecraft picks the overlay from hurt time and death, so a hurt entity is tinted red,
        // and then draws feature layers such as armour and held items; this stub always passes the
        // no-overlay value and draws no layers.
        entityModel.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228644_e_(textureOf(entity))),
                packedLight, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
        matrixStack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(entity, this, partialTicks, matrixStack, buffer, packedLight));
    }
}
