// Stand-in for the Bukkit API's org.bukkit.entity.Projectile (no registry serves Bukkit).
package org.bukkit.entity;

public interface Projectile extends Entity {

    void setShooter(LivingEntity shooter);
}
