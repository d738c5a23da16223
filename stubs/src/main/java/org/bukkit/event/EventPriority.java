// Stand-in for the Bukkit API's org.bukkit.event.EventPriority (no registry serves Bukkit).
package org.bukkit.event;

/** Order in which handlers run: LOWEST first, MONITOR last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
