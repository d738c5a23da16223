// Compile-only stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_12_R1.entity.CraftArrow (never run: the stand-in server is 1.16.1).
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityArrow;

public class CraftArrow {

    public EntityArrow getHandle() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
