// Stand-in for Forge's event bus interface (net.minecraftforge.eventbus.api).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class subscribes its static @SubscribeEvent methods, an instance its instance methods. */
    void register(Object target);

    /** The event type is the consumer's parameter type, found when events are posted. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Host-side form with the event type given. */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Calls every listener whose type the event is; true when the event ends cancelled. */
    boolean post(Event event);
}
