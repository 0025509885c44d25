// Stand-in for Forge's ForgeRegistry (net.minecraftforge.registries): a registry of one kind of value.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    private final ResourceLocation name;
    private final Class<V> type;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name, Class<V> type) {
        this.name = name;
        this.type = type;
        synchronized (ALL) {
            for (ForgeRegistry<?> r : ALL)
                if (r.name.equals(name))
                    throw new IllegalStateException("Duplicate registry " + name);
            ALL.add(this);
        }
    }

    /** Every registry made so far, in creation order (the loader fires RegistryEvent.Register for each). */
    public static List<ForgeRegistry<?>> all() {
        synchronized (ALL) {
            return new ArrayList<>(ALL);
        }
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public void register(V value) {
        if (!type.isInstance(value))
            throw new IllegalArgumentException(value + " is not a " + type.getName() + " (registry " + name + ")");
        ResourceLocation key = ((ForgeRegistryEntry<?>) value).getRegistryName();
        if (key == null)
            throw new IllegalArgumentException("No registry name set on " + value + " (registry " + name + ")");
        if (byName.containsKey(key))
            throw new IllegalArgumentException("Duplicate name " + key + " in registry " + name);
        if (byValue.containsKey(value))
            throw new IllegalArgumentException(value + " is already registered as " + byValue.get(value));
        byName.put(key, value);
        byValue.put(value, key);
    }

    /**
     * An unknown name gives null here, while Forge's registries that have a default entry, such as
     * items, give that entry instead.
     */
    @Override
    public V getValue(ResourceLocation key) {
        return byName.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byName.containsKey(key);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byName.values());
    }
}
