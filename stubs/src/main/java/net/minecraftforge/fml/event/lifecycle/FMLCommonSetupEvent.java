// Stand-in for FML's FMLCommonSetupEvent (net.minecraftforge.fml.event.lifecycle); work queued here runs after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work;

    /** work: the loader's queue, run in order once every mod has had the event. */
    public FMLCommonSetupEvent(List<Runnable> work) {
        this.work = work;
    }

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }
}
