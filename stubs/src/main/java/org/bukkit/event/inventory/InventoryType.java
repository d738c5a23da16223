// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryType (no registry serves Bukkit).
package org.bukkit.event.inventory;

/**
 * Only some of Bukkit's types; no default titles.
 */
public enum InventoryType {
    CHEST(27),
    DISPENSER(9),
    DROPPER(9),
    FURNACE(3),
    WORKBENCH(10),
    CRAFTING(5),
    ENCHANTING(2),
    BREWING(5),
    PLAYER(41),
    CREATIVE(9),
    ENDER_CHEST(27),
    ANVIL(3),
    BEACON(1),
    HOPPER(5),
    SHULKER_BOX(27);

    private final int size;

    InventoryType(int defaultSize) {
        this.size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        CRAFTING, CONTAINER, QUICKBAR
    }
}
