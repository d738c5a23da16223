// Stand-in for the Bukkit API's org.bukkit.entity.Projectile (no registry serves Bukkit).
package org.bukkit.entity;

public interface Projectile extends Entity {

    /** The entity that shot this projectile, or null. */
    LivingEntity getShooter();

    void setShooter(LivingEntity shooter);
}
