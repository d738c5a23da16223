/*
 * Keeps one Board per player's UUID and keeps every board in step with the BoardAdapter. The
 * constructor builds boards for players already online, registers this class for join and quit
 * events, and schedules refresh on the main thread. Each refresh calls the adapter's preLoop once,
 * then redraws every board from its title and lines. Joining adds a board only when autoRegister
 * is on, while quitting removes the board in every case.
 */
package shop.ultracore.core.scoreboard;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.scoreboard.board.Board;
import shop.ultracore.core.scoreboard.board.BoardAdapter;
import shop.ultracore.core.scoreboard.board.event.BoardCreateEvent;

/**
 * Gives players a sidebar drawn by a {@link BoardAdapter}, refreshed every {@link #REFRESH_TICKS} ticks.
 * Every player online when it is created gets one; joining players too with {@link ScoreboardAPIOptions#autoRegister()},
 * otherwise through {@link #createBoard(CorePlayer)}. Create it on the main thread once the plugin is enabled.
 */
public class ScoreboardAPI implements Listener {

    private static final long REFRESH_TICKS = 2L;

    private final PluginHandler plugin;
    private final BoardAdapter adapter;
    private final ScoreboardAPIOptions options;
    /**
     * createBoard only adds to this map and removeBoard only takes from it. The ConcurrentHashMap
     * lets refresh walk its values while boards are added or removed.
     */
    private final Map<UUID, Board> boards = new ConcurrentHashMap<>();

    public ScoreboardAPI(PluginHandler plugin, BoardAdapter adapter) {
        this(plugin, adapter, ScoreboardAPIOptions.defaultOptions());
    }

    public ScoreboardAPI(PluginHandler plugin, BoardAdapter adapter, ScoreboardAPIOptions options) {
        this.plugin = plugin;
        this.adapter = adapter;
        this.options = options;

        // Players online at this point may be unknown to the PlayerManager, so getCorePlayer
        // registers them first.
        for (Player player : Bukkit.getOnlinePlayers()) createBoard(getCorePlayer(player));
        Bukkit.getPluginManager().registerEvents(this, plugin);
        // The first run comes after 2 ticks, then one every 2 ticks, which is about 10 a second at
        // 20 ticks per second.
        plugin.getSchedulerManager().createSyncRepeatingTask(this::refresh, REFRESH_TICKS, REFRESH_TICKS);
    }

    /**
     * The player's board; if it has none, one is made, filled and shown, then BoardCreateEvent is fired.
     */
    public Board createBoard(CorePlayer player) {
        Board board = this.boards.get(player.getUniqueId());
        // A second call for the same player, such as auto-registration plus a manual call, returns
        // the existing board instead of building a second one.
        if (board != null) return board;

        board = new Board(player, this.options.hook(), this.options.scoreDirectionDown());
        this.boards.put(player.getUniqueId(), board);
        this.adapter.onScoreboardCreate(player, board.getScoreboard());
        // The first Board.update is what hands the scoreboard to the player, so BoardCreateEvent
        // fires after the board is already visible.
        update(board);
        Bukkit.getPluginManager().callEvent(new BoardCreateEvent(board, player));
        return board;
    }

    public void removeBoard(Player player) {
        Board board = this.boards.remove(player.getUniqueId());
        // The board is null when the player never got one, for example with autoRegister off.
        if (board != null) board.remove();
    }

    private void refresh() {
        // preLoop runs once per cycle, before any board is redrawn.
        this.adapter.preLoop();
        for (Board board : this.boards.values()) update(board);
    }

    private void update(Board board) {
        CorePlayer player = board.getPlayer();
        try {
            board.update(this.adapter.getTitle(player), this.adapter.getScoreboard(player, board));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CorePlayer getCorePlayer(Player player) {
        PlayerManager playerManager = this.plugin.getPlayerManager();
        CorePlayer corePlayer = playerManager.getCorePlayer(player);
        // An unknown player is registered through playerJoined instead of being left null.
        return corePlayer != null ? corePlayer : playerManager.playerJoined(player);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (this.options.autoRegister()) createBoard(getCorePlayer(event.getPlayer()));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        removeBoard(event.getPlayer());
    }

}
