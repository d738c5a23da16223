// Stand-in for the Bukkit API's org.bukkit.scoreboard.Scoreboard (no registry serves Bukkit).
package org.bukkit.scoreboard;

public interface Scoreboard {

    /** IllegalArgumentException when the name is taken. */
    Objective registerNewObjective(String name, String criteria);

    Objective getObjective(String name);

    Objective getObjective(DisplaySlot slot);

    void resetScores(String entry);
}
