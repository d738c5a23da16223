// Stand-in for the Bukkit API's org.bukkit.inventory.InventoryHolder (no registry serves Bukkit).
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
