// Stand-in for FML's RegistryObject (net.minecraftforge.fml): a named entry of a registry, filled later.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> of(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    /** The registered value; throws until the registry event has registered it. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null)
            value = (T) registry.getValue(name);
        if (value == null)
            throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }
}
