// Stand-in for the Bukkit API's org.bukkit.scoreboard.Objective (no registry serves Bukkit).
package org.bukkit.scoreboard;

public interface Objective {

    String getDisplayName();

    void setDisplayName(String displayName);

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);

    void unregister();
}
