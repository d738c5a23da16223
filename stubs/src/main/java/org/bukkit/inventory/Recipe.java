// Stand-in for the Bukkit API's org.bukkit.inventory.Recipe (no registry serves Bukkit).
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
