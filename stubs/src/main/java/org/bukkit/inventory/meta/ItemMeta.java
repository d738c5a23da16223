// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta (no registry serves Bukkit).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemFlag;

/**
 * Declares only a handful of Bukkit's ItemMeta methods, with no hasDisplayName, hasLore,
 * getCustomModelData and similar.
 */
public interface ItemMeta extends Cloneable, ConfigurationSerializable {

    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasCustomModelData();

    void addItemFlags(ItemFlag... flags);

    boolean hasItemFlag(ItemFlag flag);

    ItemMeta clone();
}
