// Stand-in for the Bukkit API's org.bukkit.block.Chest (no registry serves Bukkit).
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
}
