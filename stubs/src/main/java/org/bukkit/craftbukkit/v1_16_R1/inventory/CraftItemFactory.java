// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemFactory (no registry serves
// CraftBukkit): the meta a new item of a material gets.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemFactory implements ItemFactory {

    @Override
    public ItemMeta getItemMeta(Material material) {
        if (material == null || material == Material.AIR) return null;
        String name = material.name();
        if (name.equals("PLAYER_HEAD") || name.equals("PLAYER_WALL_HEAD") || name.equals("SKULL_ITEM")) return new CraftMetaSkull();
        if (name.equals("FIREWORK_ROCKET") || name.equals("FIREWORK")) return new CraftMetaFirework();
        return new CraftMetaItem();
    }
}
