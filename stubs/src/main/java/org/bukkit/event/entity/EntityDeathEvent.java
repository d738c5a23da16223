// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDeathEvent (no registry serves Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;

/**
 * Lacks Bukkit's drop list and dropped experience.
 */
public class EntityDeathEvent extends EntityEvent {

    public EntityDeathEvent(LivingEntity what) {
        super(what);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
