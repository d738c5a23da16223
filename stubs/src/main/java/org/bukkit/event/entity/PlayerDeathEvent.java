// Stand-in for the Bukkit API's org.bukkit.event.entity.PlayerDeathEvent (no registry serves Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/** Shares the handler list of {@link EntityDeathEvent}. */
public class PlayerDeathEvent extends EntityDeathEvent {

    public PlayerDeathEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }
}
