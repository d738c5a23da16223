// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScoreboard (no registry serves
// CraftBukkit): objectives with their scores and display slots. A player sees its sidebar as
// "[<name>] sidebar: <title> | <line> | ..." (highest score first).
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {

    final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, CraftObjective> slots = new EnumMap<>(DisplaySlot.class);
    private volatile boolean changed;

    void changed() {
        changed = true;
    }

    boolean takeChanged() {
        boolean was = changed;
        changed = false;
        return was;
    }

    /** Prints the sidebar as the player sees it. */
    public synchronized void showTo(CraftPlayer player) {
        CraftObjective sidebar = slots.get(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            player.showSidebar("(none)");
            return;
        }
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(sidebar.scores.entrySet());
        scores.sort(Comparator.<Map.Entry<String, Integer>>comparingInt(Map.Entry::getValue).reversed().thenComparing(Map.Entry::getKey));
        StringBuilder text = new StringBuilder(sidebar.getDisplayName());
        for (Map.Entry<String, Integer> score : scores.subList(0, Math.min(15, scores.size()))) {
            text.append(" | ").append(score.getKey()).append(" = ").append(score.getValue());
        }
        player.showSidebar(text.toString());
    }

    /**
     * The criteria argument is ignored; CraftBukkit stores it for the objective's getCriteria and
     * rejects a null name or criteria with IllegalArgumentException, while a null name here fails
     * with NullPointerException.
     */
    @Override
    public synchronized Objective registerNewObjective(String name, String criteria) {
        if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public synchronized Objective getObjective(String name) {
        return objectives.get(name);
    }

    @Override
    public synchronized Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    @Override
    public synchronized void resetScores(String entry) {
        for (CraftObjective objective : objectives.values())
            if (objective.scores.remove(entry) != null && slots.get(DisplaySlot.SIDEBAR) == objective) changed();
    }
}
