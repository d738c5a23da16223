// Stand-in for the Bukkit API's org.bukkit.entity.AbstractArrow (no registry serves Bukkit).
package org.bukkit.entity;

public interface AbstractArrow extends Projectile {

    void setPickupStatus(PickupStatus status);

    enum PickupStatus {
        DISALLOWED, ALLOWED
    }
}
