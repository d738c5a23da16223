// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory (no registry serves Bukkit).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    /** Boots, leggings, chestplate, helmet. */
    ItemStack[] getArmorContents();

    ItemStack getHelmet();
    void setHelmet(ItemStack item);
    ItemStack getChestplate();
    void setChestplate(ItemStack item);
    ItemStack getBoots();
    void setBoots(ItemStack item);

    @Deprecated
    ItemStack getItemInHand();

    @Deprecated
    void setItemInHand(ItemStack item);

    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    int getHeldItemSlot();
}
