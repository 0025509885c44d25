// Stand-in for Forge's DeferredRegister (net.minecraftforge.registries): entries made on the registry event.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /** Adds modid:name, made by the supplier when the registry event fires; a name twice throws. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered)
            throw new IllegalStateException("Cannot add entries after the registry event: " + name);
        // Forge first rejects a null name or supplier with Objects.requireNonNull; this stub has
        // no such check.
        ResourceLocation key = new ResourceLocation(modid, name);
        if (entries.containsKey(key))
            throw new IllegalArgumentException("Duplicate registration " + key);
        entries.put(key, supplier);
        return RegistryObject.of(key, registry);
    }

    /** Listens for the registry event on the given (mod) bus; only one bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void register(IEventBus bus) {
        if (attached)
            throw new IllegalStateException("DeferredRegister already attached to an event bus");
        attached = true;
        bus.addListener(RegistryEvent.Register.class, (RegistryEvent.Register event) -> addEntries(event));
    }

    private void addEntries(RegistryEvent.Register<?> event) {
        // This stub matches the registry by identity, while Forge compares the event's generic
        // type with the registry's super type.
        if (event.getRegistry() != registry)
            return;
        registered = true;
        for (Map.Entry<ResourceLocation, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            ((ForgeRegistryEntry<?>) value).setRegistryName(e.getKey());
            registry.register(value);
        }
    }
}
