// Stand-in for the Bukkit API's org.bukkit.scoreboard.Score (no registry serves Bukkit).
package org.bukkit.scoreboard;

public interface Score {

    void setScore(int score);
}
