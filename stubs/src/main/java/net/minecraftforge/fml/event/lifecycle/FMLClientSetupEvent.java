// Stand-in for FML's FMLClientSetupEvent (net.minecraftforge.fml.event.lifecycle), fired on mod buses.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
