package shop.ultracore.core;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterSettings;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.Inventories.InventoryManager;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.configs.ConfigManager;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.language.LanguageManager;
import shop.ultracore.core.schedulers.SchedulerManager;

/**
 * The base of a plugin built on the core. Its {@link #onEnable()} creates the plugin's own config, scheduler,
 * inventory manager, languages and formatter; a plugin that overrides it calls {@code super.onEnable()} first.
 */
public abstract class PluginHandler extends JavaPlugin {

    private static PluginHandler pluginHandler;

    private ConfigManager configManager;
    private Config config;
    private SchedulerManager schedulerManager;
    private InventoryManager inventoryManager;
    private LanguageManager languageManager;
    private Formatter formatter;

    @Override
    public void onEnable() {
        pluginHandler = this;

        this.configManager = new ConfigManager(this);
        this.config = this.configManager.registerConfig("config").generateConfigs();
        this.schedulerManager = new SchedulerManager(this);
        this.inventoryManager = new InventoryManager(this);
        this.languageManager = new LanguageManager(this.configManager);
        // Language.getString falls back to the default language, so it must be there
        this.languageManager.registerLanguage(Main.getCore().getConfigs().getString("default_language", "english"));
        this.formatter = new Formatter(FormatterSettings.defaultSettings());
    }

    @Override
    public void onDisable() {
        if (this.schedulerManager != null) this.schedulerManager.cancelAllTasks();
        if (this.inventoryManager != null) this.inventoryManager.unregisterAllInventories();
        if (pluginHandler == this) pluginHandler = null;
    }

    /**
     * The plugin built on the core, or null while none runs.
     */
    public static PluginHandler getPluginHandler() {
        return pluginHandler;
    }

    /**
     * Prints a message to the console with the prefix of the plugin built on the core.
     *
     * @param message The message, with '&' colour codes and '%' placeholders.
     * @param args The values of the placeholders, in order.
     */
    public static void printMessage(String message, Object... args) {
        printMessage(pluginHandler, Formatter.formatTextDefault(message, args));
    }

    public static void printMessage(PluginHandler handler, String message) {
        String prefix = handler != null ? "&8[&6" + handler.getDescription().getName() + "&8] "
                : Main.getCore().getPluginPrefix();
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColor(prefix + message));
    }

    /**
     * The core's player manager (the core fills it as players join).
     */
    public PlayerManager getPlayerManager() {
        return Main.getCore().getPlayerManager();
    }

    public SchedulerManager getSchedulerManager() {
        return schedulerManager;
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    /**
     * The plugin's config.yml as a core Config.
     */
    public Config getCConfig() {
        return config;
    }

    public Formatter getFormatter() {
        return formatter;
    }

}
