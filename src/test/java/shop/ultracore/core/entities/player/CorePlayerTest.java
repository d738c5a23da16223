/*
 * Drives the test plugin's CorePlayer calls through chat commands from two joined players and
 * compares the client output recorded for each. Before each test both players join, the second is
 * respawned and set to Italian. call clears the output, sends one command from the first player,
 * waits the given ticks and returns the chosen player's lines. The tests cover localized messages,
 * random picks, titles and a repeated action bar, tasks and countdowns, player state and actions,
 * the blocks around a player, and a player who has quit.
 */
package shop.ultracore.core.entities.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;

/** The test plugin (built on the core) makes its CorePlayer calls on "/corecalls JOB" (CoreCalls); Alice and Bruno see the effects. */
class CorePlayerTest {

    @BeforeEach
    void alternatelyAliceAndBruno() {
        TestServer.join("Alice");
        TestServer.join("Bruno");
        // The respawn is needed because an earlier test can leave this player dead; the state test
        // kills him with lava.
        TestServer.line("respawn Bruno");
        // The Italian set here is what the message tests expect this player to receive.
        TestServer.chat("Bruno", "/corecalls language italian");
    }

    private static List<String> call(String job, int ticks, String who) {
        // Output is cleared first, so the lines returned come only from this command and the ticks
        // after it.
        TestServer.clearOutput();
        TestServer.chat("Alice", "/corecalls " + job);
        TestServer.ticks(ticks);
        return TestServer.output(who);
    }

    @Test
    void messagesWithKeysPlaceholdersAndParametersInEachReceiversLanguage() {
        // Five lines in order: three greetings with the parameters filled in (the third with a
        // bold name), then two join broadcasts.
        assertEquals(List.of("chat: §aHello Alice, you have 5 coins", "chat: §aHello Alice, you have 7 coins",
                "chat: §aHello §lAlice, you have 9 coins", "chat: §eAlice joined the game", "chat: §e§lAlice è entrato in gioco"), call("messages", 0, "Alice"));
        // The other player gets only the two broadcasts, both in Italian.
        assertEquals(List.of("chat: §eAlice è entrato in gioco", "chat: §e§lAlice è entrato in gioco"), TestServer.output("Bruno"));
        // a language the plugin lacks (only the core has it): the plugin's default language
        TestServer.chat("Bruno", "/corecalls language german");
        TestServer.clearOutput();
        TestServer.chat("Bruno", "/corecalls messages");
        // German falls back to the plugin's default, so the greetings match the English ones
        // above, with this player's name; the last broadcast stays Italian.
        assertEquals(List.of("chat: §aHello Bruno, you have 5 coins", "chat: §aHello Bruno, you have 7 coins", "chat: §aHello §lBruno, you have 9 coins",
                "chat: §eBruno joined the game", "chat: §e§lBruno è entrato in gioco"), TestServer.output("Bruno"));
    }

    @Test
    void randomPlayersAreAtMostTheCandidatesLeftAfterTheExcludes() {
        PlayerManager manager = Main.getCore().getPlayerManager();
        List<CorePlayer> both = List.of(manager.getCorePlayer("Alice"), manager.getCorePlayer("Bruno"));
        // Three players are asked for, but excluding one of the two candidates leaves only one.
        // The preemptive timeout fails the test if the call does not return within 5 seconds.
        CorePlayer[] picked = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> manager.getRandomPlayers(3, both, List.of(both.get(0))));
        assertEquals(List.of(both.get(1)), List.of(picked));
    }

    @Test
    void titlesAndAnActionBarKeptForThreeSeconds() {
        // 70 ticks is a little over the three seconds, or 60 ticks, for which the action bar is
        // kept.
        List<String> alice = call("titles", 70, "Alice");
        assertEquals(List.of("title: §6Welcome", "subtitle: §7to the test", "actionbar: §eJust now"), alice.subList(0, 3));
        // Sent every 2 ticks for 60 ticks, that is about 30 times; the threshold of 24 leaves room
        // for timing.
        int kept = Collections.frequency(TestServer.output("Bruno"), "actionbar: §bFor three seconds"); // every 2 ticks
        assertTrue(kept >= 24 && Collections.frequency(alice, "actionbar: §bFor three seconds") >= 24, "kept " + kept);
        // Ten more ticks after the period bring no further sends.
        assertEquals(0, Collections.frequency(call("messages", 10, "Bruno"), "actionbar: §bFor three seconds")); // then it stops
    }

    @Test
    void tasksForOneOrEveryoneCountdownOnTheXpBarAndNamedSchedulerTasks() {
        // The second player's output is read after the same 80 ticks, without clearing it.
        List<String> alice = call("tasks", 80, "Alice"), bruno = TestServer.output("Bruno");
        assertTrue(alice.containsAll(List.of("chat: §7own tick", "chat: §7own over", "chat: §7everyone over", "chat: §aGo!")), String.join("\n", alice));
        assertTrue(bruno.containsAll(List.of("chat: §7everyone tick", "chat: §7everyone over", "chat: §aGo!")) && !bruno.contains("chat: §7own tick"));
        // The countdown lowers the XP bar: level 3 at full progress shows before level 1 at a
        // third (1/3 as a float is 0.33333334).
        assertTrue(bruno.indexOf("exp: level 3, progress 1.0") < bruno.indexOf("exp: level 1, progress 0.33333334"));
        assertEquals("exp: level 0, progress 0.0", bruno.get(bruno.size() - 1)); // the level from before is back
        assertEquals(3, Collections.frequency(alice, "chat: §dpulse")); // ticks 0, 5, 10; cancelled by name at 12
        assertTrue(alice.contains("chat: §dpulse cancelled: true"));
    }

    @Test
    void playerStateAndActions() {
        List<String> alice = call("state Bruno", 0, "Alice");
        // The first nine lines come in the order the state job makes its changes: damage, potion,
        // health and food, potion removed, experience, then a report.
        assertEquals(List.of("health: 25.0", "potion: +SPEED 200 ticks, amplifier 1", "chat: health 25.0 of 30.0, speed true",
                "health: 30.0", "food: 20", "potion: -SPEED", "exp: level 5, progress 0.0", "exp: level 5, progress 0.5",
                "chat: hands DIAMOND_SWORD and SHIELD, ping 0"), alice.subList(0, 9));
        assertTrue(alice.containsAll(List.of("gamemode: CREATIVE", "flight: flying", "animation: Alice swing main arm",
                "animation: Alice swing off hand", "chat: arrow pickup ALLOWED", "chat: Bruno died of LAVA", "chat: room for 1 dirt true, for 2 false")), String.join("\n", alice));
        // The target player saw the caller hidden and then shown again, and saw his own death.
        assertTrue(TestServer.output("Bruno").containsAll(List.of("hide: Alice", "show: Alice", "death: You died!")));
    }

    /**
     * Sets the block at y 64 under the spot (coordinates cut to ints, so 20.5 is 20), moves the
     * first player there with yaw 0 and pitch 0, and returns the first line of the where report.
     */
    private static String where(double x, double y, double z, Material atFeet) {
        TestServer.sync(() -> Bukkit.getWorlds().get(0).getBlockAt((int) x, 64, (int) z).setType(atFeet));
        TestServer.line("move Alice " + x + " " + y + " " + z + " 0 0");
        return call("where", 0, "Alice").get(0);
    }

    @Test
    void whereThePlayerStands() {
        // At y 64.5 the player stands on top of the half-block slab.
        assertTrue(where(20.5, 64.5, 0.5, Material.STONE_SLAB).startsWith("chat: ground true, ladder false, liquid false, slab true, stairs false"));
        assertTrue(where(22.5, 64, 0.5, Material.LADDER).contains("ladder true"));
        assertTrue(where(24.5, 64, 0.5, Material.WATER).contains("liquid true"));
        assertTrue(where(26.5, 64.5, 0.5, Material.OAK_STAIRS).contains("slab false, stairs true"));
        TestServer.sync(() -> Bukkit.getWorlds().get(0).getBlockAt(30, 64, 1).setType(Material.STONE));
        // Yaw 0 faces south (+z), so the stone at z 1 is in front. With air at y 64, the first
        // block below is the grass at the ground.
        assertTrue(where(30.5, 64, 0.5, Material.AIR).endsWith("facing SOUTH, front STONE, behind AIR, first under GRASS_BLOCK"));
        // Six blocks above the ground, the player is not on it.
        assertTrue(where(32.5, 70, 0.5, Material.AIR).startsWith("chat: ground false"));
    }

    @Test
    void anOfflinePlayer() {
        // The player has quit, yet the report still shows the language set before the test.
        TestServer.quit("Bruno");
        assertEquals(List.of("chat: Bruno online false, language italian"), call("offline Bruno", 0, "Alice"));
    }
}
