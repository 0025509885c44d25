// Stand-in for Forge's ForgeRegistryEntry (net.minecraftforge.registries): something with a registry name.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (registryName != null)
            throw new IllegalStateException("Registry name already set: " + registryName + ", new: " + name);
        registryName = name;
        return (V) this;
    }

    /** "namespace:path"; without a namespace it is "minecraft". */
    public final V setRegistryName(String name) {
        // Forge gives a name without a namespace the namespace of the mod being loaded, not
        // ResourceLocation's default.
        return setRegistryName(new ResourceLocation(name));
    }

    public final V setRegistryName(String namespace, String path) {
        return setRegistryName(new ResourceLocation(namespace, path));
    }

    public final ResourceLocation getRegistryName() {
        return registryName;
    }
}
