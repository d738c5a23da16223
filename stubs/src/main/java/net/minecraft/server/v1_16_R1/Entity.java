// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.Entity (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity;

/** The server side of an entity; its Bukkit view (the CraftEntity) keeps the location. */
public class Entity {

    protected final CraftEntity bukkitEntity;

    public Entity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }

    public World getWorld() {
        return ((CraftWorld) bukkitEntity.getWorld()).getHandle();
    }

    /** Sets where the entity is and faces, telling no client (as the server's own field update). */
    public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
        bukkitEntity.setLocation(new Location(bukkitEntity.getWorld(), x, y, z, yaw, pitch));
    }
}
