/*
 * The plugin class the server loads. Its constructor stores the instance for getCore. onEnable
 * builds the configuration, the reflection layer, schedulers, player data, languages, commands,
 * packet handling and listeners in dependency order, and onDisable cancels and unregisters them.
 * Later managers take earlier ones as constructor arguments, so the order in onEnable matters. The
 * getters hand the managers to other code through getCore().
 */
package shop.ultracore.core;

import it.ralrator.utilities.Strings;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.chat.ChatManager;
import shop.ultracore.core.commands.CommandManager;
import shop.ultracore.core.commands.LanguageCommand;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.configs.ConfigManager;
import shop.ultracore.core.entities.player.PlayerListener;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.EventsManager;
import shop.ultracore.core.language.LanguageManager;
import shop.ultracore.core.nms.NMS;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.titles.Titles;
import shop.ultracore.core.nms.players.RightClickPacketListener;
import shop.ultracore.core.packet.PacketHandler;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.schedulers.SchedulerManager;

public class Main extends JavaPlugin {

    /**
     * The prefix uses & color codes, which spigotColorFormatter translates in the console
     * messages; getPluginPrefix returns it untranslated.
     */
    private static final String PREFIX = "&8[&6UltraCore&8] ";

    /**
     * This is set in the constructor, before onEnable, so getCore works early but its managers
     * stay null until onEnable has run.
     */
    private static Main core;

    private ConfigManager configManager;
    private Config config;
    private NMS nms;
    private SchedulerManager schedulerManager;
    private PlayerManager playerManager;
    private EventsManager eventsManager;
    private LanguageManager languageManager;
    private CommandManager commandManager;
    private PacketHandler packetHandler;
    private PlayerListener playerListener;

    public Main() {
        core = this;
    }

    @Override
    public void onEnable() {
        // config.yml first: CorePlayer (players/<uuid>.yml defaults), EventsManager and LanguageManager read it
        this.configManager = new ConfigManager(this);
        this.config = this.configManager.registerConfig("config");
        this.config.addDefault("default_language", "english");
        this.config.addDefault("format.enabled", false);
        this.config.generateConfigs();

        // Version, mappings and the reflection handles (Packets after NMSClasses, whose handles the mappings read)
        try {
            this.nms = new NMS();
            this.nms.loadNMS();
            NMSClasses.initialize();
            Packets.initialize();
            new Titles();
        } catch (InstantiationException | IllegalAccessException e) {
            // Stopping the enable here leaves the later fields null, and the null checks in
            // onDisable allow for that.
            throw new IllegalStateException("Could not load the NMS layer", e);
        }
        // Formats the prefix, the display version, the version and the simple name of the mappings
        // class into one colored console line.
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("%s&aServer version &e%s&a (&ev%s&a), mappings &e%s&a.", PREFIX,
                this.nms.getRealVersion().getVersionStringDisplay(), this.nms.getVersion(), this.nms.getMappings().getClass().getSimpleName()));

        this.schedulerManager = new SchedulerManager(this);

        // Per-player files (players/<uuid>.yml); players online before a reload are known at once
        this.playerManager = new PlayerManager();
        this.playerManager.setSaveConfig(true);
        for (Player player : Bukkit.getOnlinePlayers()) {
            this.playerManager.playerJoined(player);
        }

        this.eventsManager = new EventsManager(this, this.playerManager);

        // The default language and every language file already in languages/
        this.languageManager = new LanguageManager(this.configManager);
        // Falls back to english when config.yml has no default_language.
        this.languageManager.registerLanguage(this.config.getString("default_language", "english"));
        // listFiles returns null when the folder is missing or cannot be read, hence the check
        // below.
        File[] languageFiles = new File(this.getDataFolder(), "languages").listFiles((dir, name) -> name.endsWith(".yml"));
        if (languageFiles != null) {
            for (File file : languageFiles) {
                // Drops the four characters of .yml, so german.yml registers german.
                String name = file.getName().substring(0, file.getName().length() - 4);
                this.languageManager.registerLanguage(name);
            }
        }

        this.commandManager = new CommandManager(this.playerManager, this);
        // The language command is given the command manager it is registered with.
        this.commandManager.registerCommand(new LanguageCommand(this.playerManager, this.languageManager, this.commandManager));

        this.packetHandler = new PacketHandler(this.playerManager);
        // The packet handler goes through the EventsManager, like the chat manager below, and its
        // right-click packet listener is added afterwards.
        this.eventsManager.registerEvent(this.packetHandler);
        this.packetHandler.registerPacketListener(new RightClickPacketListener());
        this.eventsManager.registerEvent(new ChatManager());

        // PlayerListener: onSignChange comes through the EventsManager, onPlayerMove straight from Bukkit
        this.playerListener = new PlayerListener();
        this.eventsManager.registerEvent(this.playerListener);
        this.getServer().getPluginManager().registerEvents(this.playerListener, this);

        // The count includes every registered language, the default among them.
        Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter("%s&aEnabled with %d language(s).", PREFIX, this.languageManager.getLanguages().size()));
    }

    @Override
    public void onDisable() {
        // Each manager is null-checked because onEnable may have stopped before creating it.
        if (this.schedulerManager != null) this.schedulerManager.cancelAllTasks();
        if (this.packetHandler != null) this.packetHandler.unregisterAllPacketListeners();
        // The player listener was registered straight with Bukkit, so it is removed from Bukkit's
        // handler lists here, in addition to unregisterAllEvents below.
        if (this.playerListener != null) HandlerList.unregisterAll(this.playerListener);
        if (this.eventsManager != null) this.eventsManager.unregisterAllEvents();
        if (this.commandManager != null) {
            this.commandManager.unregisterAllCommands();
            // The command manager is also taken off Bukkit's handler lists.
            HandlerList.unregisterAll(this.commandManager);
        }
        // NMSClasses.executor is a static field, reached through the class instead of a field of
        // this plugin.
        NMSClasses.executor.shutdown();
    }

    public static Main getCore() {
        return core;
    }

    public NMS getNMS() {
        return nms;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public SchedulerManager getSchedulerManager() {
        return schedulerManager;
    }

    public EventsManager getEventsManager() {
        return eventsManager;
    }

    public PacketHandler getPacketHandler() {
        return packetHandler;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * The plugin's config.yml as a core Config.
     */
    public Config getConfigs() {
        return config;
    }

    public String getPluginPrefix() {
        return PREFIX;
    }

}
