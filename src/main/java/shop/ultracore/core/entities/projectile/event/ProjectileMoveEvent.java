package shop.ultracore.core.entities.projectile.event;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.projectile.ProjectileData;

/**
 * Fired each tick for a tracked projectile that moved from {@link #getFrom()} to {@link #getTo()}. Cancelled, the
 * projectile goes back to where it was; with {@link #setTo(Location)}, it goes there instead.
 */
public class ProjectileMoveEvent extends ProjectileEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Location from;
    private Location to;
    private boolean toChanged;

    public ProjectileMoveEvent(ProjectileData projectileData, Location from, Location to) {
        super(projectileData);
        this.from = from;
        this.to = to;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
        this.toChanged = true;
    }

    public boolean hasToChanged() {
        return toChanged;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
