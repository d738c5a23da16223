// Stand-in for the Bukkit API's org.bukkit.plugin.PluginManager (no registry serves Bukkit).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Registers every {@link org.bukkit.event.EventHandler} method (of any visibility) of the listener. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Runs the event's handlers in priority order. */
    void callEvent(Event event);

    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
