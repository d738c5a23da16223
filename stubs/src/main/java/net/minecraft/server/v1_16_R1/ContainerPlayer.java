// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ContainerPlayer (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.AbstractList;

import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** Window 0: the player's own inventory, its slots read and written through; it has no window kind. */
public class ContainerPlayer extends Container {

    private final EntityHuman owner;

    public ContainerPlayer(EntityHuman owner) {
        super(null, 0);
        this.owner = owner;
        // Slots follow the Bukkit player inventory's order and size, unlike the server's window 0,
        // which has 46 slots with crafting result, grid and armor first.
        this.items = new NonNullList<ItemStack>(new AbstractList<ItemStack>() {
            @Override
            public ItemStack get(int slot) {
                return CraftItemStack.asNMSCopy(inventory().getItem(slot));
            }

            @Override
            public ItemStack set(int slot, ItemStack item) {
                ItemStack previous = get(slot);
                inventory().setItem(slot, item.isEmpty() ? null : CraftItemStack.asBukkitCopy(item));
                return previous;
            }

            @Override
            public int size() {
                return inventory().getSize();
            }
        }, ItemStack.b) {
        };
    }

    private Inventory inventory() {
        return ((HumanEntity) owner.getBukkitEntity()).getInventory();
    }

    @Override
    public InventoryView getBukkitView() {
        return ((HumanEntity) owner.getBukkitEntity()).getOpenInventory();
    }
}
