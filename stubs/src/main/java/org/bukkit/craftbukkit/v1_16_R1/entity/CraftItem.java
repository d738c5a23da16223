// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftItem (no registry serves CraftBukkit):
// an item stack lying in the world.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {

    private final ItemStack stack;

    public CraftItem(CraftServer server, CraftWorld world, Location location, ItemStack stack) {
        super(server, world, EntityType.DROPPED_ITEM, null, location);
        this.stack = stack.clone();
    }

    @Override
    public ItemStack getItemStack() {
        return stack.clone();
    }
}
