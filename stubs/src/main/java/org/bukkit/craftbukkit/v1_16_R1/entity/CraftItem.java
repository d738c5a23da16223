// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftItem (no registry serves CraftBukkit):
// an item stack lying in the world.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;

public class CraftItem extends CraftEntity implements Item {

    public CraftItem(CraftServer server, CraftWorld world, Location location) {
        super(server, world, EntityType.DROPPED_ITEM, null, location);
    }
}
