// Stand-in for Forge's ParticleFactoryRegisterEvent (net.minecraftforge.client.event), fired on mod buses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ParticleFactoryRegisterEvent extends Event {
}
