// Stand-in for FML's FMLJavaModLoadingContext (net.minecraftforge.fml.javafmlmod): the mod being loaded.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    /** The context of the mod the loader is constructing. */
    public static FMLJavaModLoadingContext get() {
        if (current == null)
            throw new IllegalStateException("No mod is being loaded");
        return current;
    }

    /** Loader side: sets (or with null clears) the mod being loaded. */
    public static void setCurrent(FMLJavaModLoadingContext context) {
        current = context;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
