// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ItemStack (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.Material;

/**
 * The server's form of an item stack: the Bukkit stack it stands for (type, amount, meta; a private copy) and its
 * NBT tag (null when it has none). CraftItemStack converts between the two forms.
 */
public final class ItemStack {

    /** The empty stack (air). */
    public static final ItemStack b = new ItemStack(new org.bukkit.inventory.ItemStack(Material.AIR), null);

    private final org.bukkit.inventory.ItemStack bukkit;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack bukkit, NBTTagCompound tag) {
        this.bukkit = new org.bukkit.inventory.ItemStack(bukkit);
        this.tag = tag;
    }

    /** A copy of the Bukkit stack this stands for (without the tag). */
    public org.bukkit.inventory.ItemStack getBukkitStack() {
        return new org.bukkit.inventory.ItemStack(bukkit);
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    public boolean isEmpty() {
        return bukkit.getType() == null || bukkit.getType().name().endsWith("AIR") || bukkit.getAmount() <= 0;
    }

    public ItemStack cloneItemStack() {
        return new ItemStack(bukkit, tag == null ? null : tag.clone());
    }

    @Override
    public String toString() {
        return isEmpty() ? "AIR" : bukkit.getType() + " x" + bukkit.getAmount() + (tag == null || tag.getKeys().isEmpty() ? "" : " " + tag);
    }
}
