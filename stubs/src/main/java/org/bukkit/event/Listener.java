// Stand-in for the Bukkit API's org.bukkit.event.Listener (no registry serves Bukkit).
package org.bukkit.event;

/** Marker for classes whose {@link EventHandler} methods get registered. */
public interface Listener {
}
