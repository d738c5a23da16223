// Stand-in for the Bukkit API's org.bukkit.scoreboard.Score (no registry serves Bukkit).
package org.bukkit.scoreboard;

public interface Score {

    String getEntry();

    int getScore();

    void setScore(int score);

    boolean isScoreSet();

    Objective getObjective();

    Scoreboard getScoreboard();
}
