// Compile-only stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack (never run: the stand-in server is 1.16.1).
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack item) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
