// Stand-in for the Bukkit API's org.bukkit.attribute.Attribute (no registry serves Bukkit).
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, GENERIC_MOVEMENT_SPEED, GENERIC_ATTACK_DAMAGE, GENERIC_ARMOR
}
