// Stand-in for the Bukkit API's org.bukkit.block.Biome (no registry serves Bukkit).
package org.bukkit.block;

public enum Biome {
    OCEAN, PLAINS, DESERT, MOUNTAINS, FOREST, TAIGA, SWAMP, RIVER, NETHER_WASTES, THE_END, BEACH, JUNGLE, THE_VOID
}
