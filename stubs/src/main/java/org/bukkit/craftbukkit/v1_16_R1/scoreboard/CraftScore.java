// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScore (no registry serves CraftBukkit):
// the score of one entry in an objective.
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import org.bukkit.scoreboard.Score;

public class CraftScore implements Score {

    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    @Override
    public void setScore(int score) {
        // No registered-objective check here; CraftBukkit throws IllegalStateException for an
        // unregistered one.
        synchronized (objective.board()) {
            Integer old = objective.scores.put(entry, score);
            if (old == null || old != score) objective.changed();
        }
    }
}
