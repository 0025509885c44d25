// Stand-in for Minecraft's EntityRendererManager (net.minecraft.client.renderer.entity): the renderer for each entity.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class EntityRendererManager {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final PlayerRenderer playerRenderer = new PlayerRenderer(this);

    /**
     * Players share one PlayerRenderer; other types get the renderer made from the factory
     * RenderingRegistry holds for them (made once), living types without one a plain humanoid.
     */
    public EntityRenderer<?> getRenderer(Entity entity) {
        // Minecraft gives each client player a default-arm or slim-arm PlayerRenderer by skin
        // model; this stub gives every PlayerEntity one shared renderer.
        if (entity instanceof PlayerEntity)
            return playerRenderer;
        EntityType<?> type = entity.func_200600_R();
        EntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            // Minecraft fills its renderer map when it is built and has no fallback, whereas this
            // stub makes renderers lazily on first request and gives a living type with no factory
            // a plain biped.
            IRenderFactory<?> factory = RenderingRegistry.getFactory(type);
            if (factory != null)
                renderer = factory.createRenderFor(this);
            else if (entity instanceof LivingEntity)
                renderer = humanoid(type);
            if (renderer != null)
                renderers.put(type, renderer);
        }
        return renderer;
    }

    public PlayerRenderer getPlayerRenderer() {
        return playerRenderer;
    }

    private EntityRenderer<?> humanoid(EntityType<?> type) {
        ResourceLocation id = type.getRegistryName();
        final ResourceLocation texture = new ResourceLocation(id == null ? "minecraft" : id.func_110624_b(),
                "textures/entity/" + (id == null ? "unknown" : id.func_110623_a()) + ".png");
        return new LivingRenderer<LivingEntity, BipedModel<LivingEntity>>(this, new BipedModel<LivingEntity>(), 0.5F) {
            @Override
            public ResourceLocation func_110775_a(LivingEntity entity) {
                return texture;
            }
        };
    }
}
