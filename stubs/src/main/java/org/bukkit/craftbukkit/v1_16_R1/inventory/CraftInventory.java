// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory (no registry serves CraftBukkit):
// an inventory of a given type, size and title, its slots and its viewers.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {

    private final InventoryType type;
    private final String title;
    protected final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** The slots addItem may fill, in order. */
    protected int storageSize() {
        return items.length;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            // A null item is skipped here, where CraftBukkit rejects an array with a null element
            // with IllegalArgumentException.
            if (item == null) continue;
            int amount = item.getAmount();
            for (int slot = 0; slot < storageSize() && amount > 0; slot++) {
                ItemStack present = items[slot];
                if (present != null && present.isSimilar(item) && present.getAmount() < present.getMaxStackSize()) {
                    int moved = Math.min(amount, present.getMaxStackSize() - present.getAmount());
                    present.setAmount(present.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && amount > 0; slot++) {
                if (items[slot] == null) {
                    ItemStack stack = item.clone();
                    // Only the item's own maximum stack size limits a slot, where CraftBukkit also
                    // caps it at the inventory's maximum stack size.
                    int moved = Math.min(amount, Math.max(1, item.getMaxStackSize()));
                    stack.setAmount(moved);
                    items[slot] = stack;
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length)
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override
    public boolean contains(Material material) {
        for (ItemStack item : items) if (item != null && item.getType() == material) return true;
        return false;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (items[i] == null) return i;
        return -1;
    }

    @Override
    public void clear(int index) {
        items[index] = null;
    }

    @Override
    public void clear() {
        for (int i = 0; i < items.length; i++) items[i] = null;
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
