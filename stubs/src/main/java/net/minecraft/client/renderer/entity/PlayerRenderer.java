// Stand-in for Minecraft's PlayerRenderer (net.minecraft.client.renderer.entity): players with a PlayerModel.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

// The local player here is the server's player (one JVM plays both sides), so the renderer takes any
// PlayerEntity through renderEntity/textureOf and never casts it to AbstractClientPlayerEntity.
public class PlayerRenderer extends LivingRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    private static final ResourceLocation SKIN = new ResourceLocation("minecraft", "textures/entity/steve.png");

    public PlayerRenderer(EntityRendererManager renderManager) {
        // Minecraft's constructor takes a slim-arms flag and adds layers such as armour and cape;
        // this one builds only a default model with no layers.
        super(renderManager, new PlayerModel<AbstractClientPlayerEntity>(), 0.5F);
    }

    @Override
    public void renderEntity(Entity entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
                             IRenderTypeBuffer buffer, int packedLight) {
        PlayerEntity player = (PlayerEntity) entity;
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTicks, matrixStack, buffer, packedLight)))
            return;
        super.renderEntity(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTicks, matrixStack, buffer, packedLight));
    }

    /**
     * Minecraft returns the player's own skin; this stub always gives the fixed default texture.
     */
    @Override
    public ResourceLocation textureOf(Entity entity) {
        return SKIN;
    }

    @Override
    public ResourceLocation func_110775_a(AbstractClientPlayerEntity entity) {
        return SKIN;
    }
}
