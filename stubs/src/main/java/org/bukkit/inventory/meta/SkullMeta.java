// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SkullMeta (no registry serves Bukkit).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {

    boolean hasOwner();

    @Deprecated
    String getOwner();

    @Deprecated
    boolean setOwner(String owner);

    OfflinePlayer getOwningPlayer();

    boolean setOwningPlayer(OfflinePlayer owner);

    @Override
    SkullMeta clone();
}
