// Stand-in for the Bukkit API's org.bukkit.entity.Vehicle (no registry serves Bukkit).
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
