// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryPlayer (no registry serves
// CraftBukkit): a player's 41 slots (0-8 hotbar, 9-35 storage, 36-39 boots..helmet, 40 off hand), also its equipment.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory, EntityEquipment {

    /**
     * Never assigned in this stub, so it stays 0 and the main hand is always hotbar slot 0; in
     * CraftBukkit it follows the player's selected hotbar slot.
     */
    private int heldItemSlot;

    public CraftInventoryPlayer() {
        super(InventoryType.PLAYER, 41, "container.inventory");
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {items[36], items[37], items[38], items[39]};
    }

    @Override
    public ItemStack getHelmet() { return items[39]; }

    @Override
    public void setHelmet(ItemStack item) { setItem(39, item); }

    @Override
    public ItemStack getChestplate() { return items[38]; }

    @Override
    public void setChestplate(ItemStack item) { setItem(38, item); }

    @Override
    public ItemStack getBoots() { return items[36]; }

    @Override
    public void setBoots(ItemStack item) { setItem(36, item); }

    @Override
    @Deprecated
    public ItemStack getItemInHand() { return getItemInMainHand(); }

    @Override
    @Deprecated
    public void setItemInHand(ItemStack item) { setItemInMainHand(item); }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = items[heldItemSlot];
        return item != null ? item : new ItemStack(org.bukkit.Material.AIR);
    }

    @Override
    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }

    @Override
    public ItemStack getItemInOffHand() {
        ItemStack item = items[40];
        return item != null ? item : new ItemStack(org.bukkit.Material.AIR);
    }

    @Override
    public void setItemInOffHand(ItemStack item) { setItem(40, item); }

    @Override
    public int getHeldItemSlot() { return heldItemSlot; }
}
