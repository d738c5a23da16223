// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin (no registry serves Bukkit): a plugin's main class.
// The server (org.bukkit.craftbukkit.v1_16_R1.plugin.CraftPluginManager) hands each new plugin its server, description,
// data folder and the place of its plugin.yml before the plugin's constructor runs.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

    /** What the loader gives the plugin being constructed on this thread. */
    public static final class Setup {
        final Server server;
        final PluginDescriptionFile description;
        final File dataFolder;
        final URL base;

        /** @param base the folder (or jar folder) URL holding the plugin's plugin.yml and its other resources */
        public Setup(Server server, PluginDescriptionFile description, File dataFolder, URL base) {
            this.server = server;
            this.description = description;
            this.dataFolder = dataFolder;
            this.base = base;
        }
    }

    private static final ThreadLocal<Setup> SETUP = new ThreadLocal<>();

    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final URL base;
    private final Logger logger;
    private boolean enabled;
    private FileConfiguration config;

    public JavaPlugin() {
        Setup setup = SETUP.get();
        if (setup == null) throw new IllegalStateException("JavaPlugin requires being created by the server's plugin loader");
        this.server = setup.server;
        this.description = setup.description;
        this.dataFolder = setup.dataFolder;
        this.base = setup.base;
        this.logger = Logger.getLogger(description.getName());
        this.logger.setParent(server.getLogger());
    }

    /** Creates the plugin's main class with the given setup (used by the server's plugin loader). */
    public static <T extends JavaPlugin> T create(Class<T> mainClass, Setup setup) throws ReflectiveOperationException {
        SETUP.set(setup);
        try {
            return mainClass.getDeclaredConstructor().newInstance();
        } finally {
            SETUP.remove();
        }
    }

    /** The running instance of the given plugin class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins())
            if (clazz.isInstance(plugin)) return clazz.cast(plugin);
        throw new IllegalArgumentException(clazz.getName() + " is not a loaded plugin's main class");
    }

    /** The plugin whose code the class is. All plugins share one class loader here, so it is the loaded plugin whose
     *  main class's package (the deepest one) holds the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        JavaPlugin found = null;
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            String root = plugin.getClass().getPackageName() + ".";
            if (clazz.getName().startsWith(root) && (found == null || root.length() > found.getClass().getPackageName().length() + 1))
                found = (JavaPlugin) plugin;
        }
        if (found == null) throw new IllegalArgumentException(clazz.getName() + " is not provided by a plugin");
        return found;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final Server getServer() {
        return server;
    }

    public final Logger getLogger() {
        return logger;
    }

    public final String getName() {
        return description.getName();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** Enables or disables the plugin, calling onEnable/onDisable (used by the plugin manager). */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    /** The plugin.yml command of this name (or alias) that this plugin owns, or null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    // ---- resources and config.yml --------------------------------------------------------------------------

    /** A resource of this plugin: first next to its plugin.yml, else anywhere on the class path; null if absent. */
    public InputStream getResource(String filename) {
        if (filename == null) throw new IllegalArgumentException("Filename cannot be null");
        try {
            URL url = null;
            if (base != null) {
                URL candidate = new URL(base, filename);
                try {
                    candidate.openStream().close();
                    url = candidate;
                } catch (IOException absent) {
                    url = null;
                }
            }
            if (url == null) url = getClass().getClassLoader().getResource(filename);
            return url == null ? null : url.openStream();
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a resource into the data folder (kept as it is unless replace). */
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        File target = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            if (target.exists() && !replace) {
                logger.warning("Could not save " + target.getName() + " to " + target + " because " + target.getName() + " already exists.");
                return;
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + target.getName() + " to " + target + ": " + e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml of the data folder; keys it lacks come from the plugin's own config.yml resource. */
    public void reloadConfig() {
        YamlConfiguration loaded = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            if (in != null) {
                YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String key : defaults.getKeys(true))
                    if (!defaults.isConfigurationSection(key) && !loaded.isSet(key)) loaded.set(key, defaults.get(key));
            }
        } catch (IOException e) {
            logger.warning("Cannot read the default config.yml: " + e);
        }
        config = loaded;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config to " + new File(dataFolder, "config.yml") + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    @Override
    public String toString() {
        return description.getName() + " v" + description.getVersion();
    }
}
