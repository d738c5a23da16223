// Compile-only stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer (never run: the stand-in server is 1.16.1).
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityPlayer;

public class CraftPlayer {

    public EntityPlayer getHandle() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
