/*
 * Bukkit event carrying a created Board and the CorePlayer passed with it; listeners read both
 * through the getters.
 */
package shop.ultracore.core.scoreboard.board.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.scoreboard.board.Board;

public class BoardCreateEvent extends Event {

    public BoardCreateEvent(Board board, CorePlayer player) {
        this.board = board;
        this.player = player;
    }

    /**
     * Bukkit looks up an event's listeners through the static getHandlerList, so it and
     * getHandlers return this one shared list.
     */
    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    private final Board board;
    private final CorePlayer player;

    public Board getBoard() {
        return board;
    }

    public CorePlayer getPlayer() {
        return player;
    }
}
