// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDamageEvent (no registry serves Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit, damage here cannot be set or modified, and DamageCause holds only four of its
 * causes.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {

    private final DamageCause cause;
    private final double damage;

    @Deprecated
    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }

    private boolean cancel;

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum DamageCause {
        ENTITY_ATTACK, FALL, LAVA, SUICIDE
    }
}
