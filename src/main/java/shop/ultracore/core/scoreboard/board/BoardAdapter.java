/*
 * Implementations give each CorePlayer a scoreboard title and its lines. They also receive the
 * Bukkit Scoreboard when it is created.
 */
package shop.ultracore.core.scoreboard.board;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.bukkit.scoreboard.Scoreboard;

import shop.ultracore.core.entities.player.CorePlayer;

public interface BoardAdapter {

    String getTitle(CorePlayer player);

    List<String> getScoreboard(CorePlayer player, Board board) throws InvocationTargetException, NoSuchMethodException, NoSuchFieldException, IllegalAccessException;

    void onScoreboardCreate(CorePlayer player, Scoreboard scoreboard);

    void preLoop();
}
