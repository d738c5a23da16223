// Stand-in for the Bukkit API's org.bukkit.inventory.ItemFactory (no registry serves Bukkit).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Makes the item metas of the running server. */
public interface ItemFactory {

    /** A new empty meta fitting the material (e.g. a SkullMeta for heads), or null for AIR. */
    ItemMeta getItemMeta(Material material);
}
