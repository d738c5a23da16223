// Stand-in for the Bukkit API's org.bukkit.inventory.EquipmentSlot (no registry serves Bukkit).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND, CHEST, HEAD
}
