// Stand-in for the Bukkit API's org.bukkit.entity.Entity (no registry serves Bukkit).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public interface Entity {

    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    String getName();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean isDead();

    void remove();

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);

    float getFallDistance();

    int getFireTicks();

    void setFireTicks(int ticks);

    int getMaxFireTicks();

    Entity getVehicle();

    boolean isInsideVehicle();

    boolean leaveVehicle();

    void setGravity(boolean gravity);

    boolean hasGravity();

    void setInvulnerable(boolean flag);

    boolean isInvulnerable();

    EntityDamageEvent getLastDamageCause();

    void setLastDamageCause(EntityDamageEvent event);

    /**
     * The Spigot class returned here declares no methods in this stub, unlike Spigot's, which
     * carries the extra entity calls.
     */
    Spigot spigot();

    /** Spigot's extra entity API. */
    class Spigot {
    }
}
