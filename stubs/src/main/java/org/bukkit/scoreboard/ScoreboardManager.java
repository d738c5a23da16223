// Stand-in for the Bukkit API's org.bukkit.scoreboard.ScoreboardManager (no registry serves Bukkit).
package org.bukkit.scoreboard;

public interface ScoreboardManager {

    /** The scoreboard players see by default. */
    Scoreboard getMainScoreboard();

    Scoreboard getNewScoreboard();
}
