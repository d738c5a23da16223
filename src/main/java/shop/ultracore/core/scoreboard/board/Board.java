package shop.ultracore.core.scoreboard.board;

import java.util.ArrayList;
import java.util.List;

import it.ralrator.utilities.Strings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import shop.ultracore.core.entities.player.CorePlayer;

/**
 * The sidebar of one player: a title and lines, top to bottom, as the {@link BoardAdapter} gives them.
 */
public class Board {

    private static final String OBJECTIVE = "ultracore";

    private final CorePlayer player;
    private final Scoreboard scoreboard;
    private final Objective objective;
    private final boolean ownScoreboard;
    private final boolean scoreDirectionDown;
    private final List<String> entries = new ArrayList<>();
    private boolean shown;

    /**
     * @param hook draw on the scoreboard the player already has (unless it is the server's main one), not a new one
     * @param scoreDirectionDown number the lines -1, -2, ... from the top, instead of n ... 1
     */
    public Board(CorePlayer player, boolean hook, boolean scoreDirectionDown) {
        this.player = player;
        this.scoreDirectionDown = scoreDirectionDown;
        Scoreboard current = player.getPlayer().getScoreboard();
        this.ownScoreboard = !hook || current == null || current == Bukkit.getScoreboardManager().getMainScoreboard();
        this.scoreboard = this.ownScoreboard ? Bukkit.getScoreboardManager().getNewScoreboard() : current;
        Objective objective = this.scoreboard.getObjective(OBJECTIVE);
        this.objective = objective != null ? objective : this.scoreboard.registerNewObjective(OBJECTIVE, "dummy");
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    /**
     * Shows the title and the lines ('&' colour codes); lines no longer there go. The first update gives the player the scoreboard.
     */
    public void update(String title, List<String> lines) {
        title = title == null ? "" : Strings.spigotColor(title);
        if (!title.equals(this.objective.getDisplayName())) this.objective.setDisplayName(title);

        List<String> newEntries = new ArrayList<>();
        if (lines != null) {
            for (String line : lines) {
                String entry = line == null ? "" : Strings.spigotColor(line);
                // each line needs its own entry: the same text again gets an invisible ending
                while (newEntries.contains(entry)) entry += ChatColor.RESET;
                newEntries.add(entry);
            }
        }
        for (String entry : this.entries) {
            if (!newEntries.contains(entry)) this.scoreboard.resetScores(entry);
        }
        for (int i = 0; i < newEntries.size(); i++) {
            this.objective.getScore(newEntries.get(i)).setScore(this.scoreDirectionDown ? -(i + 1) : newEntries.size() - i);
        }
        this.entries.clear();
        this.entries.addAll(newEntries);

        if (!this.shown) {
            this.shown = true;
            this.player.getPlayer().setScoreboard(this.scoreboard);
        }
    }

    /**
     * Takes the sidebar away; a player given a scoreboard of its own gets the server's main one back.
     */
    public void remove() {
        for (String entry : this.entries) this.scoreboard.resetScores(entry);
        this.entries.clear();
        this.objective.unregister();
        Player player = this.player.getPlayer();
        if (this.ownScoreboard && player.getScoreboard() == this.scoreboard) player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
    }

    public CorePlayer getPlayer() {
        return player;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

}
