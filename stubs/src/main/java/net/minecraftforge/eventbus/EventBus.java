// Stand-in for Forge's event bus implementation (net.minecraftforge.eventbus).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners run in the order added, with sorted method names within one registered target; Forge's
 * bus orders them by EventPriority first, which this stub does not have.
 */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Object, Boolean> registered = Collections.synchronizedMap(new IdentityHashMap<>());

    @Override
    public void register(Object target) {
        if (registered.put(target, Boolean.TRUE) != null)
            return;
        boolean statics = target instanceof Class;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>(Arrays.asList(cls.getMethods()));
        // getMethods has no fixed order; sort so handlers run in the same order every run.
        methods.sort((a, b) -> (a.getName() + Arrays.toString(a.getParameterTypes()))
                .compareTo(b.getName() + Arrays.toString(b.getParameterTypes())));
        for (Method m : methods) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics)
                continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event argument");
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(params[0], event -> invoke(m, receiver, event)));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // This listener's event type is found by trial calls at post time; Forge resolves it from
        // the consumer when the listener is added.
        listeners.add(new Listener(null, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(eventType, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            // Stops at the first cancellation; Forge's bus still calls later listeners that set
            // receiveCanceled.
            if (event.isCanceled())
                break;
            if (l.type != null) {
                if (l.type.isInstance(event))
                    l.call.accept(event);
            } else if (!l.rejected.contains(event.getClass()) && !callUntyped(l.call, event)) {
                l.rejected.add(event.getClass());
            }
        }
        return event.isCanceled();
    }

    // A lambda's type argument is erased, so its own cast tells whether the event is its type:
    // a ClassCastException thrown right at the call (not inside the handler) means "not mine"
    // (answers false; the bus then skips that event class for it, so the JVM never drops the trace).
    private static boolean callUntyped(Consumer<Event> call, Event event) {
        try {
            call.accept(event);
            return true;
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            String top = trace.length > 0 ? trace[0].getClassName() : "";
            if (!top.equals(EventBus.class.getName()) && !top.equals(call.getClass().getName()))
                throw e;
            return false;
        }
    }

    private static final class Listener {
        final Class<?> type;
        final Consumer<Event> call;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Class<?> type, Consumer<Event> call) {
            this.type = type;
            this.call = call;
        }
    }
}
