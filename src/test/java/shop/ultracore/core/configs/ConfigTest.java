/*
 * Writes, reads and deletes the settings of TestPlugin through a ConfigManager and its Configs.
 * The first test covers defaults written to new files, typed values, locations, items whose names
 * are language keys, colours and materials, reloading a hand-edited file and copying resources.
 * The second test captures System.err to check the message printed when a value of an unknown type
 * is set, both for a plugin's config and for the core's own.
 */
package shop.ultracore.core.configs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import it.ralrator.utilities.parameter.Parameter;
import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.items.CMaterial;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.testplugin.TestPlugin;

// The settings of a plugin built on the core, kept in Configs of its ConfigManager
class ConfigTest {

    @Test
    void settingsWrittenReadAndDeleted() throws Exception {
        TestServer.start();
        TestPlugin plugin = TestPlugin.getInstance();
        ConfigManager manager = new ConfigManager(plugin);
        Config config = manager.registerConfig("settings");
        // Two names put the file in a folder, arenas/lobby.yml under the data folder; asking again
        // for either name returns the same Config.
        Config lobby = manager.registerConfig("arenas", "lobby");
        assertSame(config, manager.registerConfig("settings"));
        assertSame(lobby, manager.registerConfig("arenas", "lobby"));

        config.addDefault("name", "Shop");
        config.addDefault("slots", 27);
        // Defaults can also be typed Parameters. generateConfigs writes all of them to the file,
        // which is then read back with a plain YamlConfiguration.
        config.addDefault(new Parameter("limit", Parameter.Type.LONG, 5L));
        config.addDefault("lines", List.of("a", "b"));
        config.generateConfigs();
        lobby.addDefault("size", 10);
        lobby.generateConfigs();
        YamlConfiguration file = YamlConfiguration.loadConfiguration(config.getFile());
        assertEquals("Shop", file.getString("name"));
        assertEquals(5, file.getInt("limit"));
        assertEquals(List.of("a", "b"), file.getStringList("lines"));
        assertEquals(10, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "arenas/lobby.yml")).getInt("size"));

        // set overrides slots, 27 by default, with 54.
        config.set(new Parameter("slots", Parameter.Type.INT, 54));
        config.set(new Parameter("open", Parameter.Type.BOOLEAN, true));
        config.set(new Parameter("price", Parameter.Type.DOUBLE, 2.5));
        assertEquals(54, config.getInt("slots"));
        assertTrue(config.getBoolean("open"));
        assertEquals(2.5, config.getDouble("price"));

        Location spot = new Location(Bukkit.getWorld("world"), 1.5, 64, -2.5, 90f, 10f);
        config.set("spawn", spot);
        // Stored under warp with the extra true flag and read back with the same flag; both forms
        // must return spot unchanged.
        config.set("warp", spot, true);
        assertEquals(spot, config.getLocation("spawn"));
        assertEquals(spot, config.getLocation("warp", true));

        Language english = plugin.getLanguageManager().getLanguage("english");
        english.set("items.sword", "&6Sword");
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        // The name holds #conf. followed by a language key. getItemStack swaps it for that key's
        // text in the language given, turning &6 into the section sign and 6.
        meta.setDisplayName("#conf.items.sword");
        sword.setItemMeta(meta);
        config.set("item", sword);
        assertEquals("\u00a76Sword", config.getItemStack("item", english).getItemMeta().getDisplayName());
        // each call translates a copy: the stored items keep their keys for the next language and the file
        Language italian = plugin.getLanguageManager().registerLanguage("italian");
        italian.set("items.sword", "&6Spada");
        // kit holds the same sword in a list; each language must get its own text from the one
        // stored item.
        config.set("kit", new ArrayList<>(List.of(sword)));
        assertEquals("\u00a76Sword", config.getItemStackList("kit", english)[0].getItemMeta().getDisplayName());
        assertEquals("\u00a76Spada", config.getItemStackList("kit", italian)[0].getItemMeta().getDisplayName());
        assertEquals("\u00a76Spada", config.getItemStack("item", italian).getItemMeta().getDisplayName());
        config.saveFile();
        file = YamlConfiguration.loadConfiguration(config.getFile());
        // The file still holds the key, not a translated name.
        assertEquals("#conf.items.sword", file.getItemStack("item").getItemMeta().getDisplayName());
        assertEquals("#conf.items.sword", ((ItemStack) file.getList("kit").get(0)).getItemMeta().getDisplayName());

        config.setColorList("colors", List.of(Color.RED, Color.fromRGB(0x123456)));
        // RED is kept by name and the other colour as its RGB integer: 0x123456 is 1193046.
        assertEquals(List.of("RED", "1193046"), config.getStringList("colors"));
        assertEquals(List.of(Color.RED, Color.fromRGB(0x123456)), config.getColorList("colors"));
        config.set("icon", CMaterial.WATCH);
        assertEquals(Material.CLOCK, config.getCMaterial("icon").getMaterial());
        config.set("icon", CMaterial.fromMaterial(Material.EMERALD));
        assertEquals(Material.EMERALD, config.getCMaterial("icon").getMaterial());
        // A missing key returns the default object itself.
        assertSame(CMaterial.AIR, config.getCMaterial("no_icon", CMaterial.AIR));

        Files.writeString(config.getFile().toPath(), "name: Market\n");
        // generateConfigs reloads the hand-written file. Its name Market wins, and slots, no
        // longer in the file, falls back to the default 27 rather than the 54 set earlier.
        config.generateConfigs();
        assertEquals("Market", config.getString("name"));
        assertEquals(27, config.getInt("slots"));

        Config rewards = manager.registerConfig("rewards");
        // saveFromResources takes the plugin's resource named after the config, so daily.coins
        // must read 50.
        rewards.saveFromResources(plugin);
        assertEquals(50, rewards.getInt("daily.coins"));
        Config arenaRewards = manager.registerConfig("arenas", "rewards.yml"); // the resource of the file's own name
        arenaRewards.saveFromResources(plugin);
        assertEquals(50, arenaRewards.getInt("daily.coins"));

        // delete(false) reports success, and the file no longer exists.
        assertTrue(config.delete(false));
        assertFalse(config.exists());
    }

    @Test
    void unknownTypeNamesPathConfigAndPlugin() {
        TestServer.start();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so the printed stack traces are in the buffer once the calls return.
        System.setErr(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            new Config("settings", TestPlugin.getInstance()).set(new Parameter("when", new Object()));
            // The core's own configs, whose file is named config, must name UltraCore in the same
            // message.
            Main.getCore().getConfigs().set(new Parameter("when", new Object()));
        } finally {
            System.setErr(err);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("InvalidTypeConfigException: 'when's value is unknown in the config settings in the plugin TestPlugin."), text);
        assertTrue(text.contains("InvalidTypeConfigException: 'when's value is unknown in the config config in the plugin UltraCore."), text);
    }
}
