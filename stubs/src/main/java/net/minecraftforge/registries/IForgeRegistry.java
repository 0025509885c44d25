// Stand-in for Forge's IForgeRegistry (net.minecraftforge.registries): values by name.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();

    /** Registers under the value's registry name; a name or value already present throws. */
    void register(V value);

    /** The value with that name, or null. */
    V getValue(ResourceLocation key);

    /** The name of the value, or null when it is not registered. */
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();
}
