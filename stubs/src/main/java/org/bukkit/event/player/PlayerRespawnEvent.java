// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerRespawnEvent (no registry serves Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerRespawnEvent extends PlayerEvent {

    /**
     * Keeps no respawn location, unlike Bukkit's getRespawnLocation and setRespawnLocation.
     */
    public PlayerRespawnEvent(Player respawnPlayer) {
        super(respawnPlayer);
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
