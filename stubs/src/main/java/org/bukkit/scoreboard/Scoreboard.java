// Stand-in for the Bukkit API's org.bukkit.scoreboard.Scoreboard (no registry serves Bukkit).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {

    /** IllegalArgumentException when the name is taken. */
    Objective registerNewObjective(String name, String criteria);

    Objective registerNewObjective(String name, String criteria, String displayName);

    Objective getObjective(String name);

    Objective getObjective(DisplaySlot slot);

    Set<Objective> getObjectives();

    void clearSlot(DisplaySlot slot);

    /** IllegalArgumentException when the name is taken. */
    Team registerNewTeam(String name);

    Team getTeam(String name);

    Set<Team> getTeams();

    /** The team holding the entry, or null. */
    Team getEntryTeam(String entry);

    Set<String> getEntries();

    Set<Score> getScores(String entry);

    void resetScores(String entry);
}
