// Stand-in for the Bukkit API's org.bukkit.inventory.EntityEquipment (no registry serves Bukkit).
package org.bukkit.inventory;

public interface EntityEquipment {

    ItemStack getHelmet();
    void setHelmet(ItemStack item);
    ItemStack getChestplate();
    void setChestplate(ItemStack item);
    ItemStack getBoots();
    void setBoots(ItemStack item);
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
}
