// Stand-in for the Bukkit API's org.bukkit.entity.Item (no registry serves Bukkit).
package org.bukkit.entity;

public interface Item extends Entity {
}
