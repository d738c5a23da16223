// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.block.CraftChest (no registry serves CraftBukkit):
// a chest; getInventory() is the placed chest's own 27-slot inventory.
package org.bukkit.craftbukkit.v1_16_R1.block;

import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class CraftChest extends CraftBlockState implements Chest {

    public CraftChest(CraftBlock block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        CraftWorld world = block.getCraftWorld();
        CraftWorld.BlockRecord record = world.setBlockData(block.getX(), block.getY(), block.getZ(),
                world.getBlockData(block.getX(), block.getY(), block.getZ()));
        // A neighbouring chest is not joined here, while CraftBukkit returns the double chest's
        // inventory.
        if (!(record.tile instanceof CraftInventory))
            record.tile = new CraftInventory(InventoryType.CHEST, InventoryType.CHEST.getDefaultSize(), "Chest");
        return (Inventory) record.tile;
    }
}
