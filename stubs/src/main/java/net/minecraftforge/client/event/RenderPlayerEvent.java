// Stand-in for Forge's RenderPlayerEvent (net.minecraftforge.client.event): Pre/Post around a player's render.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {
    private final PlayerRenderer renderer;
    private final MatrixStack matrixStack;

    /**
     * partialRenderTick, buffers and light are dropped here; Forge keeps them for
     * getPartialRenderTick, getBuffers and getLight.
     */
    public RenderPlayerEvent(PlayerEntity player, PlayerRenderer renderer, float partialRenderTick,
            MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
        super(player);
        this.renderer = renderer;
        this.matrixStack = matrixStack;
    }

    public PlayerRenderer getRenderer() {
        return renderer;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(PlayerEntity player, PlayerRenderer renderer, float partialRenderTick,
                MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
            super(player, renderer, partialRenderTick, matrixStack, buffers, light);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(PlayerEntity player, PlayerRenderer renderer, float partialRenderTick,
                MatrixStack matrixStack, IRenderTypeBuffer buffers, int light) {
            super(player, renderer, partialRenderTick, matrixStack, buffers, light);
        }
    }
}
