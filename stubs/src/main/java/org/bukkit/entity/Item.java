// Stand-in for the Bukkit API's org.bukkit.entity.Item (no registry serves Bukkit).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {

    ItemStack getItemStack();
}
