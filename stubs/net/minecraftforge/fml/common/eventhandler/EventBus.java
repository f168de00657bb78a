/*
 * Stand-in for the host: Forge 1.12.2's event bus. It really dispatches: by the listener's event
 * type, HIGHEST priority first, and past cancellation only to listeners that ask for it.
 */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands posted events to the registered listeners.
 */
public class EventBus {
    private final List<Object> owners = new ArrayList<Object>();
    private final List<Method> listeners = new ArrayList<Method>();

    /** Registers every {@link SubscribeEvent} method of the object that takes one event. */
    public void register(Object target) {
        // Unlike Forge, a second registration doubles the listeners and wrong-shaped subscribers
        // are skipped silently.
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].isAnnotationPresent(SubscribeEvent.class)
                    && methods[i].getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(methods[i].getParameterTypes()[0])) {
                owners.add(target);
                listeners.add(methods[i]);
            }
        }
    }

    /** For the host: posts the event, and returns whether it ended cancelled. */
    public boolean post(Event event) {
        EventPriority[] priorities = EventPriority.values();
        for (int p = 0; p < priorities.length; p++) {
            for (int i = 0; i < listeners.size(); i++) {
                Method listener = listeners.get(i);
                SubscribeEvent subscription = listener.getAnnotation(SubscribeEvent.class);
                if (subscription.priority() == priorities[p]
                        && listener.getParameterTypes()[0].isInstance(event)
                        && (!event.isCanceled() || subscription.receiveCanceled())) {
                    invoke(owners.get(i), listener, event);
                }
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Object owner, Method listener, Event event) {
        try {
            listener.invoke(owner, event);
        } catch (InvocationTargetException failure) {
            // Forge rethrows unchecked listener errors unwrapped.
            throw new IllegalStateException("listener " + listener + " threw", failure.getCause());
        } catch (IllegalAccessException failure) {
            throw new IllegalStateException(failure);
        }
    }
}
