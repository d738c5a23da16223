// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryClickEvent (no registry serves Bukkit).
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;

/**
 * A click in an open inventory view. Raw slots count the top inventory first (0 .. top size - 1), then the
 * player's inventory; -999 is outside the window.
 */
public class InventoryClickEvent extends InventoryInteractEvent {

    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.rawSlot = slot;
    }

    public int getRawSlot() { return rawSlot; }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
