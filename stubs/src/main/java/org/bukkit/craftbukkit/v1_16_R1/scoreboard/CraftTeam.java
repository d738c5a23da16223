// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftTeam (no registry serves CraftBukkit):
// a team of entries with a prefix and suffix.
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftTeam implements Team {

    private final CraftScoreboard board;
    private final String name;
    private String displayName;
    private String prefix = "";
    private String suffix = "";
    private final Set<String> entries = new LinkedHashSet<>();
    private boolean registered = true;

    CraftTeam(CraftScoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    private void check() {
        if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        check();
        this.displayName = displayName;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public void setPrefix(String prefix) {
        check();
        this.prefix = prefix == null ? "" : prefix;
        board.changed();
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public void setSuffix(String suffix) {
        check();
        this.suffix = suffix == null ? "" : suffix;
        board.changed();
    }

    @Override
    public void addEntry(String entry) {
        check();
        synchronized (board) {
            for (CraftTeam team : board.teams.values()) team.entries.remove(entry);
            entries.add(entry);
        }
        board.changed();
    }

    @Override
    public boolean removeEntry(String entry) {
        check();
        boolean removed;
        synchronized (board) {
            removed = entries.remove(entry);
        }
        if (removed) board.changed();
        return removed;
    }

    @Override
    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    @Override
    public Set<String> getEntries() {
        return new LinkedHashSet<>(entries);
    }

    @Override
    public int getSize() {
        return entries.size();
    }

    @Override
    public Scoreboard getScoreboard() {
        return board;
    }

    @Override
    public void unregister() {
        check();
        synchronized (board) {
            board.teams.remove(name);
        }
        registered = false;
        board.changed();
    }
}
