// Stand-in for the Bukkit API's org.bukkit.scoreboard.DisplaySlot (no registry serves Bukkit).
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
