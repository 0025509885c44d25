// Stand-in for Minecraft's RegistryKey (net.minecraft.util): names an entry (such as a dimension) of a registry.
package net.minecraft.util;

public final class RegistryKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /**
     * New key each call; Minecraft interns one per name, so == can fail here.
     */
    public static <T> RegistryKey<T> of(ResourceLocation registry, ResourceLocation location) {
        return new RegistryKey<>(registry, location);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryKey && ((RegistryKey<?>) o).registry.equals(registry) && ((RegistryKey<?>) o).location.equals(location);
    }

    @Override
    public int hashCode() {
        return registry.hashCode() * 31 + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
