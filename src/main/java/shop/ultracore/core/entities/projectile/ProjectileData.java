/*
 * Wraps a Projectile with its entity type, a last-known location and, through CustomInfoHolder,
 * custom info. The location is taken at construction and refreshed by callers through
 * updatePreviousLocation. Between refreshes, it can be compared with the live location from
 * getLocation to measure movement.
 */
package shop.ultracore.core.entities.projectile;

import it.ralrator.utilities.parameter.CustomInfoHolder;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;

public class ProjectileData extends CustomInfoHolder {

    private final Projectile projectile;
    private final EntityType entityType;
    /**
     * Not final: it can be replaced with setPreviousLocation or re-read from the projectile with
     * updatePreviousLocation.
     */
    private Location previousLocation;

    public ProjectileData(Projectile projectile, EntityType entityType) {
        this.projectile = projectile;
        this.entityType = entityType;
        updatePreviousLocation();
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public Location getLocation() {
        return projectile.getLocation();
    }

    public World getWorld() {
        return projectile.getWorld();
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public Location getPreviousLocation() {
        return previousLocation;
    }

    public void setPreviousLocation(Location previousLocation) {
        this.previousLocation = previousLocation;
    }

    public void updatePreviousLocation() {
        this.previousLocation = projectile.getLocation();
    }

}
