// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_9_R2.EntityArrow (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_9_R2;

import org.bukkit.entity.Entity;

public class EntityArrow {

    public PickupStatus fromPlayer;

    public Entity getBukkitEntity() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }

    public enum PickupStatus {
        ALLOWED, DISALLOWED
    }
}
