// Stand-in for CraftBukkit 1.16.1's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftContainer (no registry serves it).
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.AbstractList;

import net.minecraft.server.v1_16_R1.Container;
import net.minecraft.server.v1_16_R1.Containers;
import net.minecraft.server.v1_16_R1.EntityHuman;
import net.minecraft.server.v1_16_R1.ItemStack;
import net.minecraft.server.v1_16_R1.NonNullList;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** The server window for a Bukkit inventory view: its slots are the top inventory's, read and written through. */
public class CraftContainer extends Container {

    private final InventoryView view;

    public CraftContainer(InventoryView view, EntityHuman player, int windowId) {
        super(getNotchInventoryType(view.getTopInventory()), windowId);
        this.view = view;
        Inventory top = view.getTopInventory();
        this.items = new NonNullList<ItemStack>(new AbstractList<ItemStack>() {
            @Override
            public ItemStack get(int slot) {
                return CraftItemStack.asNMSCopy(top.getItem(slot));
            }

            @Override
            public ItemStack set(int slot, ItemStack item) {
                ItemStack previous = get(slot);
                top.setItem(slot, item.isEmpty() ? null : CraftItemStack.asBukkitCopy(item));
                return previous;
            }

            @Override
            public int size() {
                return top.getSize();
            }
        }, ItemStack.b) {
        };
    }

    @Override
    public InventoryView getBukkitView() {
        return view;
    }

    /** The window kind the client needs for an inventory. */
    public static Containers getNotchInventoryType(Inventory inventory) {
        switch (inventory.getType().name()) {
            case "DISPENSER": case "DROPPER": return Containers.GENERIC_3X3;
            case "ANVIL": return Containers.ANVIL;
            case "BEACON": return Containers.BEACON;
            case "BREWING": return Containers.BREWING_STAND;
            case "WORKBENCH": return Containers.CRAFTING;
            case "ENCHANTING": return Containers.ENCHANTMENT;
            case "FURNACE": return Containers.FURNACE;
            case "HOPPER": return Containers.HOPPER;
            case "LECTERN": return Containers.LECTERN;
            case "SHULKER_BOX": return Containers.SHULKER_BOX;
            case "STONECUTTER": return Containers.STONECUTTER;
            // Types not listed here, such as BLAST_FURNACE, SMOKER, GRINDSTONE or LOOM, fall to a
            // generic window sized by slot count in this stub, whereas CraftBukkit gives each of
            // them its own window kind.
            default: return Containers.generic(inventory.getSize());
        }
    }
}
