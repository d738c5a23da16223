// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.inventory.CraftMetaSkull (no registry serves CraftBukkit):
// a player head's meta with its owner.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {

    private String ownerName;
    private UUID ownerId;

    public CraftMetaSkull() {
    }

    protected CraftMetaSkull(Map<String, Object> map) {
        super(map);
        if (map.get("skull-owner") != null) ownerName = map.get("skull-owner").toString();
        if (map.get("skull-owner-uuid") != null) ownerId = UUID.fromString(map.get("skull-owner-uuid").toString());
    }

    public static CraftMetaSkull deserialize(Map<String, Object> map) {
        return new CraftMetaSkull(map);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (ownerName != null) map.put("skull-owner", ownerName);
        // CraftBukkit's 1.16 skull meta writes only the owner name under skull-owner; this stub
        // also writes the owner's UUID.
        if (ownerId != null) map.put("skull-owner-uuid", ownerId.toString());
        return map;
    }

    @Override
    public boolean hasOwner() {
        return ownerName != null || ownerId != null;
    }

    @Override
    @Deprecated
    public String getOwner() {
        return ownerName;
    }

    @Override
    @Deprecated
    public boolean setOwner(String owner) {
        if (owner != null && owner.length() > 16) return false;
        this.ownerName = owner;
        this.ownerId = null;
        return true;
    }

    @Override
    public OfflinePlayer getOwningPlayer() {
        if (ownerId != null) return Bukkit.getOfflinePlayer(ownerId);
        return ownerName != null ? Bukkit.getOfflinePlayer(ownerName) : null;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.ownerName = owner == null ? null : owner.getName();
        this.ownerId = owner == null ? null : owner.getUniqueId();
        return true;
    }

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }
}
