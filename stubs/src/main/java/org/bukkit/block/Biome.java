// Stand-in for the Bukkit API's org.bukkit.block.Biome (no registry serves Bukkit).
package org.bukkit.block;

public enum Biome {
    PLAINS
}
