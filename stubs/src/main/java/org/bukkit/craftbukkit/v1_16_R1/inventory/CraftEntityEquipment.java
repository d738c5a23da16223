// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftEntityEquipment (no registry serves
// CraftBukkit): the armour and hand items of a non-player living entity.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {

    /**
     * An empty slot gives null and a stack is kept as it was passed, where CraftBukkit hands back
     * a copy, and air for an empty slot.
     */
    private ItemStack helmet, chestplate, boots, mainHand, offHand;

    @Override
    public ItemStack getHelmet() { return helmet; }

    @Override
    public void setHelmet(ItemStack item) { this.helmet = item; }

    @Override
    public ItemStack getChestplate() { return chestplate; }

    @Override
    public void setChestplate(ItemStack item) { this.chestplate = item; }

    @Override
    public ItemStack getBoots() { return boots; }

    @Override
    public void setBoots(ItemStack item) { this.boots = item; }

    @Override
    public ItemStack getItemInMainHand() { return mainHand; }

    @Override
    public void setItemInMainHand(ItemStack item) { this.mainHand = item; }

    @Override
    public ItemStack getItemInOffHand() { return offHand; }

    @Override
    public void setItemInOffHand(ItemStack item) { this.offHand = item; }
}
