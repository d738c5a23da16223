// Stand-in for the Bukkit API's org.bukkit.event.HandlerList (no registry serves Bukkit).
package org.bukkit.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The handlers registered for one event class, kept in priority order. */
public class HandlerList {

    /**
     * Unlike Bukkit's HandlerList, this stub has no bake, bakeAll, getHandlerLists, registerAll or
     * no-argument unregisterAll; the array is rebuilt lazily inside getRegisteredListeners after
     * each change.
     */
    private static final List<HandlerList> allLists = new CopyOnWriteArrayList<>();

    private final Map<EventPriority, List<RegisteredListener>> handlers = new EnumMap<>(EventPriority.class);
    private volatile RegisteredListener[] baked;

    public HandlerList() {
        for (EventPriority p : EventPriority.values()) {
            handlers.put(p, new ArrayList<>());
        }
        allLists.add(this);
    }

    public synchronized void register(RegisteredListener listener) {
        List<RegisteredListener> list = handlers.get(listener.getPriority());
        if (list.contains(listener)) {
            throw new IllegalStateException("This listener is already registered to priority " + listener.getPriority());
        }
        list.add(listener);
        baked = null;
    }

    public synchronized void unregister(Listener listener) {
        for (List<RegisteredListener> list : handlers.values()) {
            if (list.removeIf(r -> r.getListener() == listener)) {
                baked = null;
            }
        }
    }

    public synchronized void unregister(Plugin plugin) {
        for (List<RegisteredListener> list : handlers.values()) {
            if (list.removeIf(r -> r.getPlugin() == plugin)) {
                baked = null;
            }
        }
    }

    /** All handlers, LOWEST priority first. */
    public RegisteredListener[] getRegisteredListeners() {
        RegisteredListener[] result = baked;
        if (result == null) {
            synchronized (this) {
                List<RegisteredListener> all = new ArrayList<>();
                for (EventPriority p : EventPriority.values()) {
                    all.addAll(handlers.get(p));
                }
                baked = result = all.toArray(new RegisteredListener[0]);
            }
        }
        return result;
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList h : allLists) {
            h.unregister(listener);
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList h : allLists) {
            h.unregister(plugin);
        }
    }
}
