// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityDamageByEntityEvent (no registry serves Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Shares the handler list of {@link EntityDamageEvent}. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    @SuppressWarnings("deprecation")
    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
