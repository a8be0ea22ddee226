// Stand-in for FML's cpw.mods.fml.common.eventhandler.EventBus: reflective dispatch to @SubscribeEvent methods.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * register(target) scans the target's public methods (inherited ones included) for @SubscribeEvent
 * methods with exactly one Event parameter. post(event) calls every handler whose parameter type
 * is assignable from the event's class, ordered HIGHEST..LOWEST and, within a priority, in
 * registration order. Once the event is cancelled, later handlers run only if they declare
 * receiveCanceled = true. Exceptions thrown by a handler propagate (checked ones wrapped in a
 * RuntimeException). Registering the same object twice is a no-op.
 */
public class EventBus {
    private static final class Listener {
        final Object owner;
        final Object target;
        final Method method;
        final Class<?> eventType;
        final EventPriority priority;
        final boolean receiveCanceled;
        final long order;

        Listener(Object owner, Object target, Method method, Class<?> eventType, SubscribeEvent ann, long order) {
            this.owner = owner;
            this.target = target;
            this.method = method;
            this.eventType = eventType;
            this.priority = ann.priority();
            this.receiveCanceled = ann.receiveCanceled();
            this.order = order;
        }
    }

    private static final Comparator<Listener> ORDER = new Comparator<Listener>() {
        @Override
        public int compare(Listener a, Listener b) {
            int c = a.priority.compareTo(b.priority);
            if (c != 0) {
                return c;
            }
            return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
        }
    };

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final List<Object> targets = new CopyOnWriteArrayList<Object>();
    private long counter;

    public EventBus() {
    }

    public void register(Object target) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        synchronized (this) {
            for (Object t : targets) {
                if (t == target) {
                    return;
                }
            }
            List<Listener> found = new ArrayList<Listener>();
            for (Method m : target.getClass().getMethods()) {
                if (m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
                if (ann == null) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event parameter");
                }
                try {
                    m.setAccessible(true);
                } catch (RuntimeException ignored) {
                    // public methods stay callable without it
                }
                Object receiver = Modifier.isStatic(m.getModifiers()) ? null : target;
                found.add(new Listener(target, receiver, m, params[0], ann, counter++));
            }
            targets.add(target);
            listeners.addAll(found);
        }
    }

    /** Returns true when the event ended up cancelled. */
    public boolean post(Event event) {
        Class<?> type = event.getClass();
        List<Listener> matching = new ArrayList<Listener>();
        for (Listener l : listeners) {
            if (l.eventType.isAssignableFrom(type)) {
                matching.add(l);
            }
        }
        Collections.sort(matching, ORDER);
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
