// Stand-in for the Bukkit API's org.bukkit.scoreboard.Objective (no registry serves Bukkit).
package org.bukkit.scoreboard;

public interface Objective {

    String getName();

    String getDisplayName();

    void setDisplayName(String displayName);

    String getCriteria();

    DisplaySlot getDisplaySlot();

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);

    Scoreboard getScoreboard();

    void unregister();
}
