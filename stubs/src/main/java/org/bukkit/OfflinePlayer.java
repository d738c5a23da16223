// Stand-in for the Bukkit API's org.bukkit.OfflinePlayer (no registry serves Bukkit).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    boolean isBanned();

    boolean isOp();

    /** The online player, or null. */
    Player getPlayer();
}
