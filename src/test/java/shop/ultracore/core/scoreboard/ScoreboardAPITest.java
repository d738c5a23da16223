/*
 * Tests ScoreboardAPI on the test server with two API instances built one after the other, each
 * fed by an Adapter. The Adapter returns a fixed title and two lines, counts preLoop calls and
 * keeps every scoreboard handed to onScoreboardCreate. The Creations listener records each
 * BoardCreateEvent as "name=sidebar title". The first instance uses default options and the second
 * uses hook, scoreDirectionDown and autoRegister. Results are checked through the sidebar lines
 * the server writes to each player's output. The static coins counter is read by every Adapter on
 * each getScoreboard call, so setting it changes the next render of every board.
 */
package shop.ultracore.core.scoreboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.scoreboard.board.Board;
import shop.ultracore.core.scoreboard.board.BoardAdapter;
import shop.ultracore.core.scoreboard.board.event.BoardCreateEvent;
import shop.ultracore.core.testplugin.TestPlugin;

class ScoreboardAPITest {

    /**
     * Shared by all Adapters; the test sets it from 0 to 5 so a later render can be told apart
     * from the first one.
     */
    static final AtomicInteger coins = new AtomicInteger();

    static class Adapter implements BoardAdapter {
        final String title;
        final AtomicInteger loops = new AtomicInteger();
        /**
         * Copy-on-write lists let the test call contains or compare them while scoreboard
         * callbacks add to them, without ConcurrentModificationException.
         */
        final List<Scoreboard> created = new CopyOnWriteArrayList<>();

        Adapter(String title) {
            this.title = title;
        }

        public String getTitle(CorePlayer player) {
            return title;
        }

        /**
         * Two lines, so the scores are 2 and 1 with default options and -1 and -2 with
         * scoreDirectionDown, as the assertions below expect.
         */
        public List<String> getScoreboard(CorePlayer player, Board board) {
            return Arrays.asList("Name: " + player.getName(), "Coins: " + coins.get());
        }

        public void onScoreboardCreate(CorePlayer player, Scoreboard scoreboard) {
            created.add(scoreboard);
        }

        public void preLoop() {
            loops.incrementAndGet();
        }
    }

    public static class Creations implements Listener {
        final List<String> names = new CopyOnWriteArrayList<>();

        @EventHandler
        public void onCreate(BoardCreateEvent event) {
            // Only players named "Sb..." are recorded, so players joined by other tests don't
            // change the expected list.
            if (event.getPlayer().getName().startsWith("Sb")) names.add(event.getPlayer().getName() + "=" + event.getBoard().getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
        }
    }

    static List<String> sidebars(String name) {
        List<String> lines = TestServer.output(name);
        // Keeps only rendered sidebars, each in the form "sidebar: TITLE | line = score | line =
        // score".
        lines.removeIf(line -> !line.startsWith("sidebar: "));
        return lines;
    }

    @Test
    void sidebarFollowsTheAdapterWithTheOptions() {
        TestServer.start();
        TestPlugin plugin = TestPlugin.getInstance();
        Creations creations = new Creations();
        TestServer.sync(() -> Bukkit.getPluginManager().registerEvents(creations, plugin));
        Player ann = TestServer.join("SbAnn");

        // default options: a scoreboard of its own for each online player, lines counted n..1, joining players left alone
        Adapter one = new Adapter("One");
        ScoreboardAPI plain = TestServer.sync(() -> new ScoreboardAPI(plugin, one));
        // With default options, an online player is moved off the main scoreboard onto a new
        // board.
        assertNotSame(Bukkit.getScoreboardManager().getMainScoreboard(), ann.getScoreboard());
        assertTrue(one.created.contains(ann.getScoreboard()));
        coins.set(5);
        // The first expected render shows "Coins: 0" because it was drawn when the API was built,
        // before coins became 5; the second shows "Coins: 5" from a loop after the change.
        TestServer.ticks(3);
        assertTrue(one.loops.get() > 0);
        assertEquals(Arrays.asList("sidebar: One | Name: SbAnn = 2 | Coins: 0 = 1", "sidebar: One | Name: SbAnn = 2 | Coins: 5 = 1"), sidebars("SbAnn"));
        Player ben = TestServer.join("SbBen");
        // Without autoRegister, a player who joins after the API exists keeps the main scoreboard.
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), ben.getScoreboard());
        TestServer.quit("SbAnn");
        // Quitting gives the player the main scoreboard back.
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), ann.getScoreboard());

        // hook into a player's own scoreboard, lines counted -1, -2 ..., joining players registered
        Player cid = TestServer.join("SbCid");
        Scoreboard own = Bukkit.getScoreboardManager().getNewScoreboard();
        // Cid gets a board of his own before the hooked API is built, so hook has something to
        // reuse.
        TestServer.sync(() -> cid.setScoreboard(own));
        // Clears earlier output so that sidebars() below returns only the second API's renders.
        TestServer.clearOutput();
        ScoreboardAPI hooked = TestServer.sync(() -> new ScoreboardAPI(plugin, new Adapter("Two"), new ScoreboardAPIOptions().hook(true).scoreDirectionDown(true).autoRegister(true)));
        TestServer.join("SbDan");
        // Hooking keeps the player's own board and puts the sidebar objective on it.
        assertSame(own, cid.getScoreboard());
        assertEquals("Two", own.getObjective(DisplaySlot.SIDEBAR).getDisplayName());
        assertEquals(Arrays.asList("sidebar: Two | Name: SbCid = -1 | Coins: 5 = -2"), sidebars("SbCid"));
        assertEquals(Arrays.asList("sidebar: Two | Name: SbDan = -1 | Coins: 5 = -2"), sidebars("SbDan"));
        // Ann is recorded only by the first API because she quit before the second. Ben, Cid and
        // Dan are recorded by the second: Ben and Cid when it was built, and Dan through
        // autoRegister when he joins.
        assertEquals(Arrays.asList("SbAnn=One", "SbBen=Two", "SbCid=Two", "SbDan=Two"), creations.names);
        // Even with hook on, Ben's board is not the main scoreboard: he had the main one and now
        // has a separate board.
        assertNotSame(Bukkit.getScoreboardManager().getMainScoreboard(), ben.getScoreboard());
        TestServer.stop(); // its boards (joining players get one) and listener go: a fresh start for the others
    }
}
