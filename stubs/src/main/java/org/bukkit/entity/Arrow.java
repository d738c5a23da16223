// Stand-in for the Bukkit API's org.bukkit.entity.Arrow (no registry serves Bukkit).
package org.bukkit.entity;

public interface Arrow extends AbstractArrow {
}
