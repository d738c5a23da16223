// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScoreboardManager (no registry serves
// CraftBukkit): the main scoreboard and the new ones; at the end of each tick the changed sidebars are shown.
package org.bukkit.craftbukkit.v1_16_R1.scoreboard;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {

    private final CraftScoreboard main = new CraftScoreboard();
    private final List<CraftScoreboard> boards = new CopyOnWriteArrayList<>();

    public CraftScoreboardManager() {
        boards.add(main);
    }

    @Override
    public Scoreboard getMainScoreboard() {
        return main;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        CraftScoreboard board = new CraftScoreboard();
        boards.add(board);
        return board;
    }

    /** Shows each changed sidebar to the players that have its scoreboard. */
    public void showChanges(Collection<? extends Player> players) {
        for (CraftScoreboard board : boards) {
            if (!board.takeChanged()) continue;
            for (Player player : players) if (player.getScoreboard() == board) board.showTo((CraftPlayer) player);
        }
    }
}
