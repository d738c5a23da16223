// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftObjective (no registry serves CraftBukkit):
// an objective of a scoreboard with its scores by entry.
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class CraftObjective implements Objective {

    private final CraftScoreboard board;
    private final String name;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();
    private boolean registered = true;

    CraftObjective(CraftScoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    private void check() {
        if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
    }

    void changed() {
        if (board.slots.get(DisplaySlot.SIDEBAR) == this) board.changed();
    }

    /**
     * Answers even after unregister(); CraftBukkit's objective first checks registration and
     * throws IllegalStateException once unregistered.
     */
    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        check();
        this.displayName = displayName;
        changed();
    }

    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        check();
        synchronized (board) {
            board.slots.values().removeIf(objective -> objective == this);
            if (slot != null) board.slots.put(slot, this);
        }
        board.changed();
    }

    @Override
    public Score getScore(String entry) {
        check();
        return new CraftScore(this, entry);
    }

    @Override
    public void unregister() {
        check();
        synchronized (board) {
            boolean shown = board.slots.values().removeIf(objective -> objective == this);
            board.objectives.remove(name);
            if (shown) board.changed();
        }
        registered = false;
    }

    CraftScoreboard board() {
        return board;
    }
}
