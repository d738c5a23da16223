/*
 * Tests the /language command and the language manager on the test server: listing, switching,
 * error replies, saving a player's choice and fallbacks. An extra language file is written before
 * the server starts and deleted after the last test. Messages are read back from the output
 * recorded for each player and for the console. The second test stops and starts the server
 * itself, and the third builds its own LanguageManager on a separate config folder.
 */
package shop.ultracore.core.language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.configs.ConfigManager;
import shop.ultracore.core.entities.player.CorePlayer;

class LanguageCommandTest {

    /**
     * Path of the extra language file, set once before all tests and deleted after them.
     */
    private static File italian;

    /** A second language, in languages/ before the start (Main registers every file there). */
    @BeforeAll
    static void italianBeforeStart() throws IOException {
        italian = new File(TestServer.folder(), "plugins/UltraCore/languages/italian.yml");
        // The server is stopped before the file is written, so the next start finds it.
        TestServer.stop();
        italian.getParentFile().mkdirs();
        // The file holds only the changed-language message, so any other message for a player
        // using it comes from the default language, as the invalid-language reply below shows.
        Files.write(italian.toPath(), List.of("language_command:", "  changed:", "    you: '&aLa tua nuova lingua è &e{language}&a.'"), StandardCharsets.UTF_8);
        TestServer.start();
    }

    @AfterAll
    static void italianRemoved() {
        // The server is stopped before the file is deleted, so later starts no longer register it.
        TestServer.stop();
        italian.delete();
    }

    @Test
    void languageCommandListsSwitchesAndAnswersInTheNewLanguage() {
        TestServer.join("Ada");
        TestServer.join("Bo");
        // A console command that gives the first player the permission to change another player's
        // language.
        TestServer.line("perm Ada language.change.others");
        // Output from the joins and the permission command is dropped, so the lists below hold
        // only the command replies.
        TestServer.clearOutput();
        TestServer.chat("Bo", "/language");
        TestServer.chat("Bo", "/language italian");
        TestServer.chat("Bo", "/language klingon");
        TestServer.chat("Ada", "/language english Bo");
        TestServer.chat("Ada", "/language english Nobody");
        TestServer.console("language");
        // The replies in order: the list with a count of 2, the confirmation in the new language,
        // the invalid language, and the message the target gets when another player switches it
        // back.
        assertEquals(List.of("chat: §aHere's a list of languages (§62§a): §eenglish§f, §eitalian",
                "chat: §aLa tua nuova lingua è §eitalian§a.",
                "chat: §cThe language §eklingon§c is not valid.",
                "chat: §aYour new language is §eenglish§a."), TestServer.output("Bo"));
        assertEquals(List.of("chat: §6Bo§a's new language is §eenglish§a.", "chat: §cThe player §eNobody§c is not online."), TestServer.output("Ada"));
        // The console is refused because the command is only for players.
        assertTrue(TestServer.output("console").contains("§cThis command can only be executed by players."));
    }

    @Test
    void chosenLanguageIsSavedPerPlayerAndKeptAfterQuitAndRestart() {
        TestServer.join("Cleo");
        // Each player's data lives in players/<uuid>.yml under the core's data folder, and the
        // chosen language is written there as soon as it changes.
        File data = new File(Main.getCore().getDataFolder(), "players/" + TestServer.server().getOnlinePlayer("Cleo").getUniqueId() + ".yml");
        assertEquals("english", YamlConfiguration.loadConfiguration(data).getString("language"));
        TestServer.chat("Cleo", "/language italian");
        assertEquals("italian", YamlConfiguration.loadConfiguration(data).getString("language"));
        TestServer.quit("Cleo");
        TestServer.join("Cleo");
        assertEquals("italian", Main.getCore().getPlayerManager().getCorePlayer("Cleo").getLanguage());
        // After a full restart, the language read on joining again must come from the saved file.
        TestServer.stop();
        TestServer.join("Cleo");
        assertEquals("italian", Main.getCore().getPlayerManager().getCorePlayer("Cleo").getLanguage());

        // a new player gets default_language
        TestServer.sync(() -> Main.getCore().getConfigs().set("default_language", "italian"));
        TestServer.join("Dora");
        TestServer.sync(() -> Main.getCore().getConfigs().set("default_language", "english"));
        assertEquals("italian", Main.getCore().getPlayerManager().getCorePlayer("Dora").getLanguage());
    }

    /** A language gives its defaults and a missing key without a registered default language; a player's unknown language. */
    @Test
    void languageDefaultsMissingKeysAndUnknownPlayerLanguage() {
        // A separate manager on its own "other" folder, so its languages do not touch the server's
        // own registrations.
        LanguageManager languages = new LanguageManager(new ConfigManager(new File(TestServer.folder(), "other"), Main.getCore()));
        Language german = languages.registerLanguage("german");
        // The german language gets built-in defaults, so the list separator exists, while an
        // unknown key gives null.
        assertEquals("&f, &e", german.getString("language_command.list_separator"));
        assertNull(german.getString("no.such.key"));
        // a player whose language is not registered gets the default one
        Language english = languages.registerLanguage("english");
        TestServer.join("Hal");
        CorePlayer hal = Main.getCore().getPlayerManager().getCorePlayer("Hal");
        hal.setLanguage("klingon");
        // The fallback is the very english instance registered on this manager.
        assertSame(english, languages.getLanguage(hal));
    }
}
