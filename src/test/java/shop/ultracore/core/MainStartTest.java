/*
 * Checks a full enable and disable of the core plugin on the test server: config.yml written from
 * its defaults, the detected server version and mappings, the default language file, joining, the
 * /language command, the movement listener, and a disable that prints no exception or error.
 */
package shop.ultracore.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.entities.player.CorePlayer;

class MainStartTest {

    @Test
    void enablesFromPluginYmlWiresEverythingAndDisablesCleanly() {
        // A fresh start whose config.yml the core writes itself (the work folder is shared by the tests)
        TestServer.start();
        // The work folder is shared, so the config path is taken from a first start; the test then
        // stops the server, deletes config.yml and starts again, so the core must write the file
        // itself.
        File configFile = new File(Main.getCore().getDataFolder(), "config.yml");
        TestServer.stop();
        configFile.delete();
        // Cleared before the second start, so only that start's lines are checked.
        TestServer.clearOutput();
        TestServer.start();
        Main core = Main.getCore();
        assertTrue(core.isEnabled());

        // Version and mappings detected and printed
        assertEquals("1_16_R1", core.getNMS().getVersion());
        assertEquals("Mappings1_16_1", core.getNMS().getMappings().getClass().getSimpleName());
        List<String> start = TestServer.output("console");
        assertTrue(start.stream().anyMatch(line -> line.contains("Server version §e1.16.1") && line.contains("Mappings1_16_1")));
        // This line is printed at the end of onEnable, so finding it shows that enabling did not
        // stop partway.
        assertTrue(start.stream().anyMatch(line -> line.contains("Enabled with")), "onEnable ran to its end");
        TestServer.clearOutput();

        // config.yml with its defaults, the default language's file
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        assertEquals("english", config.getString("default_language"));
        // The fallback is true, so a missing key would fail too; the assertion proves the key
        // exists and is false.
        assertFalse(config.getBoolean("format.enabled", true));
        assertTrue(new File(core.getDataFolder(), "languages/english.yml").isFile());

        // EventsManager (join), CommandManager with /language, PlayerListener (move)
        TestServer.join("Starter");
        CorePlayer player = core.getPlayerManager().getCorePlayer("Starter");
        assertNotNull(player);
        TestServer.chat("Starter", "/language");
        assertTrue(TestServer.output("Starter").stream().anyMatch(line -> line.contains("list of languages") && line.contains("english")));
        TestServer.line("move Starter 1 65 1");
        // Moving to 1 65 1 must make the listener set the last_on_ground info.
        assertNotNull(player.getCustomInfo("last_on_ground"));

        TestServer.quit("Starter");
        TestServer.stop();
        assertFalse(core.isEnabled());
        List<String> output = TestServer.output();
        assertTrue(output.stream().anyMatch(line -> line.contains("Disabling UltraCore")));
        // Any printed Exception or Error fails the test, and the full output is the failure
        // message.
        assertFalse(output.stream().anyMatch(line -> line.contains("Exception") || line.contains("Error")), String.join("\n", output));
    }

}
