// Compile-only stand-in for the Minecraft server's net.minecraft.world.entity.projectile.EntityArrow (1.17+ layout) (never run: the stand-in server is 1.16.1).
package net.minecraft.world.entity.projectile;

import org.bukkit.entity.Entity;

public class EntityArrow {

    public Entity getBukkitEntity() {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
