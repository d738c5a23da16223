/*
 * Carries a ProjectileData through Bukkit's event system as a cancellable event, and passes
 * projectile, world and location lookups on to that data. Subclasses that declare no handler list
 * of their own share the one declared here.
 */
package shop.ultracore.core.entities.projectile.event;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.projectile.ProjectileData;

public class ProjectileEvent extends Event implements Cancellable {
    /**
     * Bukkit finds listeners through the static getHandlerList, and the instance getHandlers must
     * return this same list.
     */
    private static final HandlerList handlers = new HandlerList();
    /**
     * Starts false and changes only through setCancelled.
     */
    private boolean cancelled;
    private final ProjectileData projectileData;

    public ProjectileEvent(ProjectileData projectileData) {
        this.projectileData = projectileData;
    }

    public Projectile getProjectile() {
        return projectileData.getProjectile();
    }
    public ProjectileData getProjectileData() {
        return projectileData;
    }

    public World getWorld() {
        return projectileData.getWorld();
    }

    public Location getLocation() {
        return projectileData.getLocation();
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
