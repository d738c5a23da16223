// Stand-in for the Bukkit API's org.bukkit.event.inventory.ClickType (no registry serves Bukkit).
package org.bukkit.event.inventory;

public enum ClickType {
    /**
     * Only some of Bukkit's click types; SHIFT_RIGHT, MIDDLE, NUMBER_KEY and others are absent
     * here.
     */
    LEFT, SHIFT_LEFT, RIGHT, DROP, CREATIVE, UNKNOWN
}
