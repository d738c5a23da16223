// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_8_R3.EntityArrow (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Entity;

public class EntityArrow {

    public int fromPlayer;

    public Entity getBukkitEntity() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
