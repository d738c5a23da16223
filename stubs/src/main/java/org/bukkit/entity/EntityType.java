// Stand-in for the Bukkit API's org.bukkit.entity.EntityType (no registry serves Bukkit).
package org.bukkit.entity;

public enum EntityType {
    /**
     * Only five constants here; Bukkit's EntityType has many more.
     */
    DROPPED_ITEM, ARROW, FIREWORK, ARMOR_STAND, PLAYER
}
