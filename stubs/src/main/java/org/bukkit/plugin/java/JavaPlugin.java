// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin (no registry serves Bukkit): a plugin's main class.
// The server (org.bukkit.craftbukkit.v1_16_R1.plugin.CraftPluginManager) hands each new plugin its server, description,
// and data folder before the plugin's constructor runs.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

    /** What the loader gives the plugin being constructed on this thread. */
    public static final class Setup {
        final Server server;
        final PluginDescriptionFile description;
        final File dataFolder;

        public Setup(Server server, PluginDescriptionFile description, File dataFolder) {
            this.server = server;
            this.description = description;
            this.dataFolder = dataFolder;
        }
    }

    private static final ThreadLocal<Setup> SETUP = new ThreadLocal<>();

    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;

    public JavaPlugin() {
        Setup setup = SETUP.get();
        if (setup == null) throw new IllegalStateException("JavaPlugin requires being created by the server's plugin loader");
        this.server = setup.server;
        this.description = setup.description;
        this.dataFolder = setup.dataFolder;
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

    @Override
    public String toString() {
        return description.getName() + " v" + description.getVersion();
    }
}
