// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScoreboard (no registry serves
// CraftBukkit): objectives with their scores, display slots and teams. A player sees its sidebar as
// "[<name>] sidebar: <title> | <line> | ..." (highest score first; a line is the team prefix + entry + suffix).
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {

    final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    final Map<String, CraftTeam> teams = new LinkedHashMap<>();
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
            Team team = getEntryTeam(score.getKey());
            text.append(" | ").append(team == null ? score.getKey() : team.getPrefix() + score.getKey() + team.getSuffix())
                    .append(" = ").append(score.getValue());
        }
        player.showSidebar(text.toString());
    }

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        return registerNewObjective(name, criteria, name);
    }

    @Override
    public synchronized Objective registerNewObjective(String name, String criteria, String displayName) {
        if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(this, name, criteria, displayName);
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
    public synchronized Set<Objective> getObjectives() {
        return new LinkedHashSet<>(objectives.values());
    }

    @Override
    public synchronized void clearSlot(DisplaySlot slot) {
        if (slots.remove(slot) != null && slot == DisplaySlot.SIDEBAR) changed();
    }

    @Override
    public synchronized Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        CraftTeam team = new CraftTeam(this, name);
        teams.put(name, team);
        return team;
    }

    @Override
    public synchronized Team getTeam(String name) {
        return teams.get(name);
    }

    @Override
    public synchronized Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    @Override
    public synchronized Team getEntryTeam(String entry) {
        for (CraftTeam team : teams.values()) if (team.hasEntry(entry)) return team;
        return null;
    }

    @Override
    public synchronized Set<String> getEntries() {
        Set<String> entries = new HashSet<>();
        for (CraftObjective objective : objectives.values()) entries.addAll(objective.scores.keySet());
        return entries;
    }

    @Override
    public synchronized Set<Score> getScores(String entry) {
        Set<Score> scores = new HashSet<>();
        for (CraftObjective objective : objectives.values())
            if (objective.scores.containsKey(entry)) scores.add(objective.getScore(entry));
        return scores;
    }

    @Override
    public synchronized void resetScores(String entry) {
        for (CraftObjective objective : objectives.values())
            if (objective.scores.remove(entry) != null && slots.get(DisplaySlot.SIDEBAR) == objective) changed();
    }
}
