// Stand-in for the Bukkit API's org.bukkit.entity.EntityType (no registry serves Bukkit).
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, EXPERIENCE_ORB, ARROW, SNOWBALL, FIREBALL, ENDER_PEARL, FIREWORK, ARMOR_STAND,
    CREEPER, SKELETON, SPIDER, ZOMBIE, SLIME, ENDERMAN, COW, PIG, SHEEP, CHICKEN, WOLF, VILLAGER,
    PLAYER, UNKNOWN
}
