// Stand-in for the Bukkit API's org.bukkit.inventory.InventoryView (no registry serves Bukkit).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** What a player has open: the top inventory (chest, ...) over the player's own. */
public abstract class InventoryView {

    public abstract Inventory getTopInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public abstract String getTitle();

    public void close() {
        getPlayer().closeInventory();
    }
}
