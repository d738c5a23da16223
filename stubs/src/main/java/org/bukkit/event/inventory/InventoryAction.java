// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryAction (no registry serves Bukkit).
package org.bukkit.event.inventory;

/** What a click does to the items. */
public enum InventoryAction {
    /**
     * Only some of Bukkit's actions; PICKUP_HALF, PLACE_ONE, HOTBAR_SWAP and others are absent
     * here.
     */
    NOTHING, PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR, MOVE_TO_OTHER_INVENTORY, UNKNOWN
}
