// Stand-in for the Bukkit API's org.bukkit.plugin.RegisteredListener (no registry serves Bukkit).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** One handler method of a listener, as stored in a {@link org.bukkit.event.HandlerList}. */
public class RegisteredListener {

    private final Listener listener;
    private final EventPriority priority;
    private final Plugin plugin;
    private final EventExecutor executor;
    /**
     * Bukkit exposes this flag through isIgnoringCancelled, which this stub lacks.
     */
    private final boolean ignoreCancelled;

    public RegisteredListener(Listener listener, EventExecutor executor, EventPriority priority, Plugin plugin, boolean ignoreCancelled) {
        this.listener = listener;
        this.priority = priority;
        this.plugin = plugin;
        this.executor = executor;
        this.ignoreCancelled = ignoreCancelled;
    }

    /**
     * A registered listener for an {@link EventHandler} method (any visibility) taking one event parameter; only
     * events of that parameter's type reach it.
     */
    public static RegisteredListener of(Listener listener, Method method, Plugin plugin) {
        EventHandler annotation = method.getAnnotation(EventHandler.class);
        // Bukkit's RegisteredListener has no such factory; its plugin loader builds the executor
        // and logs and skips a malformed handler method instead of throwing.
        if (annotation == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
            throw new IllegalArgumentException(method + " is not an event handler");
        }
        Class<?> eventClass = method.getParameterTypes()[0];
        method.setAccessible(true);
        EventExecutor executor = (l, event) -> {
            if (!eventClass.isInstance(event)) {
                return;
            }
            try {
                method.invoke(l, event);
            } catch (InvocationTargetException e) {
                throw new EventException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new EventException(e);
            }
        };
        return new RegisteredListener(listener, executor, annotation.priority(), plugin, annotation.ignoreCancelled());
    }

    public Listener getListener() { return listener; }
    public Plugin getPlugin() { return plugin; }
    public EventPriority getPriority() { return priority; }

    public void callEvent(Event event) throws EventException {
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled() && ignoreCancelled) {
            return;
        }
        executor.execute(listener, event);
    }
}
