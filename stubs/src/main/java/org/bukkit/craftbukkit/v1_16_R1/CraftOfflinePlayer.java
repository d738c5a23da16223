// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.CraftOfflinePlayer (no registry serves CraftBukkit):
// a player known by UUID (and by name when it has joined before), online or not.
package org.bukkit.craftbukkit.v1_16_R1;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class CraftOfflinePlayer implements OfflinePlayer {

    private final CraftServer server;
    private final UUID uuid;
    private final String name;

    public CraftOfflinePlayer(CraftServer server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public String getName() {
        Player player = getPlayer();
        return player != null ? player.getName() : name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public boolean isBanned() {
        // Always false here, while CraftBukkit consults the ban list.
        return false;
    }

    @Override
    public boolean isOp() {
        Player player = getPlayer();
        // Offline players never count as op here, while CraftBukkit checks the op list.
        return player != null && player.isOp();
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(uuid);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OfflinePlayer && uuid.equals(((OfflinePlayer) other).getUniqueId());
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
