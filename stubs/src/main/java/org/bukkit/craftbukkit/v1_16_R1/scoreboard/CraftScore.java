// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScore (no registry serves CraftBukkit):
// the score of one entry in an objective.
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScore implements Score {

    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    @Override
    public String getEntry() {
        return entry;
    }

    @Override
    public int getScore() {
        synchronized (objective.board()) {
            return objective.scores.getOrDefault(entry, 0);
        }
    }

    @Override
    public void setScore(int score) {
        synchronized (objective.board()) {
            Integer old = objective.scores.put(entry, score);
            if (old == null || old != score) objective.changed();
        }
    }

    @Override
    public boolean isScoreSet() {
        synchronized (objective.board()) {
            return objective.scores.containsKey(entry);
        }
    }

    @Override
    public Objective getObjective() {
        return objective;
    }

    @Override
    public Scoreboard getScoreboard() {
        return objective.getScoreboard();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CraftScore && ((CraftScore) other).objective == objective && ((CraftScore) other).entry.equals(entry);
    }

    @Override
    public int hashCode() {
        return objective.hashCode() * 31 + entry.hashCode();
    }
}
