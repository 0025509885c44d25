// Stand-in for FML's RenderingRegistry (net.minecraftforge.fml.client.registry): renderer factories per entity type.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class RenderingRegistry {
    private static final Map<EntityType<?>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    public static synchronized <T extends Entity> void registerEntityRenderingHandler(EntityType<T> type,
            IRenderFactory<? super T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Client side: the factory registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Entity> IRenderFactory<? super T> getFactory(EntityType<T> type) {
        return (IRenderFactory<? super T>) FACTORIES.get(type);
    }
}
