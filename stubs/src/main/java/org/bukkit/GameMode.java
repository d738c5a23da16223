// Stand-in for the Bukkit API's org.bukkit.GameMode (no registry serves Bukkit).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
