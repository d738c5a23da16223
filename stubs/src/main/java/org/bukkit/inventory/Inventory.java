// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory (no registry serves Bukkit).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

    int getSize();

    /** The title given at creation (removed from Bukkit in 1.14; the project still calls it). */
    String getTitle();

    InventoryType getType();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Adds the items, stacking where possible; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    boolean contains(Material material);

    /** First empty slot, or -1. */
    int firstEmpty();

    void clear(int index);

    void clear();

    List<HumanEntity> getViewers();
}
