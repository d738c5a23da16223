/*
 * Wraps a Bukkit player, online or offline, and adds per-player state and helper operations:
 * language choice, an untyped custom-info map, client settings, messaging and broadcasts, hand and
 * inventory access, block and ground probes, and animation packets. Every constructor goes through
 * initialize, which resolves the online Player if there is one, loads the per-player Config when
 * the PlayerManager saves configs, picks a language name and seeds a language cache in custom
 * info. Messages pass from key lookup (the "#conf." and "#lang." prefixes) through placeholder
 * substitution and color formatting down to sendMessage(boolean, String...), the only method here
 * that calls Player.sendMessage. Several checks depend on values other code must first store in
 * custom info, such as the three last-on-ground flags and the last animation time. Hand methods
 * branch on the server version and use reflection from 1.9 upward.
 */
package shop.ultracore.core.entities.player;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.customcommands.CommandSender;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;
import it.ralrator.utilities.parameter.Parameter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

import shop.ultracore.core.Main;
import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.blocks.Blocks;
import shop.ultracore.core.blocks.FacingType;
import shop.ultracore.core.blocks.LocationUtils;
import shop.ultracore.core.cache.Cache;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.Direction;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.language.LanguageManager;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.entities.Entities;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.nms.titles.Titles;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.reflection.ReflectionUtils;

public class CorePlayer implements CommandSender {

    /**
     * Core instance fetched in initialize; the version checks for hand handling and the delayed
     * swing scheduler both go through it.
     */
    private Main plugin;
    /**
     * NMS entity helper taken from the core; used only to launch projectiles.
     */
    private Entities entities;

    /**
     * Null when the wrapper was built for a player who is offline, so every method that
     * dereferences it needs an online player.
     */
    private Player player;
    /**
     * Always set, even when player is null, so identity and online status still work for offline
     * wrappers.
     */
    private OfflinePlayer offlinePlayer;
    private String name;
    /**
     * Language name only, not a Language object; setLanguage keeps it in step with the config when
     * one exists.
     */
    private String language;
    /**
     * Null when the manager does not save configs; hasConfig reports which case applies.
     */
    private Config config;
    /**
     * Free-form per-player values keyed by string, created empty in initialize; other code relies
     * on keys stored here such as languageCache, last_on_ground, last_last_on_ground,
     * last_last_last_on_ground and last_animation_time.
     */
    private Map<String, Object> customInfo;
    private PlayerManager playerManager;
    /**
     * Set and read only through setYVector and getYVector; nothing else in this class reads it.
     */
    private double yVector;
    /**
     * Set and read only through setYDirection and getYDirection.
     */
    private Direction yDirection;

    /**
     * Plain map that getClientSettings hands out directly, so callers can change it without going
     * through setClientSetting.
     */
    private Map<String, Object> clientSettings;

    /**
     * Wraps a player already known to be online; the player field is then non-null.
     */
    public CorePlayer(Player player, PlayerManager playerManager) {
        this.initialize(player, playerManager);
    }

    /**
     * Asks the manager for an online Player first; only when it returns null does it fall back to
     * Bukkit's offline player, which leaves the player field null.
     */
    public CorePlayer(UUID uuid, PlayerManager playerManager) {
        this.initialize(playerManager.getPlayer(uuid) == null ? Bukkit.getOfflinePlayer(uuid) : playerManager.getPlayer(uuid), playerManager);
    }

    /**
     * The config must be fetched before the language is read, because the saved language comes
     * from that config. The languageCache entry is written last, after customInfo exists.
     */
    private void initialize(OfflinePlayer player, PlayerManager playerManager) {
        this.plugin = Main.getCore();

        this.player = player instanceof Player ? (Player) player : null;
        this.offlinePlayer = player;
        this.name = player.getName();
        if(playerManager.isSaveConfig()) {
            this.config = playerManager.getConfig(this.getUniqueId());
            // Reads the stored "language" key from this player's config.
            this.language = this.config.getString("language");
        } else {
            this.config = null;
            // Without per-player configs, every player starts on the core's default_language
            // setting, or "english" when that key is missing.
            this.language = Main.getCore().getConfigs().getString("default_language", "english");
        }

        this.customInfo = new HashMap<>();
        this.clientSettings = new HashMap<>();

        this.entities = plugin.getNMS().getEntities();

        this.playerManager = playerManager;

        // Stores a Cache built over getActualLanguage with a 5 millisecond TimeUnit setting;
        // getActualLanguageCached reads it back by the same key.
        this.setCustomInfo("languageCache", new Cache<>(this::getActualLanguage, TimeUnit.MILLISECONDS, 5));
    }

    public Player getPlayer() {
        return player;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return this.player.getDisplayName();
    }

    public String setDisplayName(String displayName) {
        this.player.setDisplayName(displayName);
        return this.player.getDisplayName();
    }

    public String getCustomName() {
        return this.player.getCustomName();
    }

    public String setCustomName(String customName) {
        this.player.setCustomName(customName);
        return this.player.getCustomName();
    }

    public String getPlayerListName() {
        return this.player.getPlayerListName();
    }

    public String setPlayerListName(String playerListName) {
        this.player.setPlayerListName(playerListName);
        return this.player.getPlayerListName();
    }

    /**
     * If the languageCache entry has been removed, a new Cache is built for this call only and is
     * not stored, so nothing is reused between calls.
     */
    public Language getActualLanguageCached() {
        return this.getCustomInfo("languageCache", new Cache<>(this::getActualLanguage, TimeUnit.MILLISECONDS, 5)).get();
    }

    /**
     * Goes through the global PluginHandler's language manager, which is handed this player to
     * resolve; this is not a lookup of the language name field.
     */
    public Language getActualLanguage() {
        return this.getActualLanguage(PluginHandler.getPluginHandler());
    }

    public boolean hasConfig() {
        if(this.config != null) {
            return true;
        } else {
            return false;
        }
    }

    public Config getConfig() {
        return this.config;
    }

    /**
     * A null handler throws PossibleNullException before anything is resolved.
     */
    public Language getActualLanguage(PluginHandler pluginHandler) {
        PossibleNullException.throwIfNull(new Parameter("PluginHandler", pluginHandler));
        return this.getActualLanguage(pluginHandler.getLanguageManager());
    }

    /**
     * Throws PossibleNullException on a null manager; otherwise the manager decides the language
     * for this player.
     */
    public Language getActualLanguage(LanguageManager languageManager) {
        PossibleNullException.throwIfNull(new Parameter("Language Manager", languageManager));
        return languageManager.getLanguage(this);
    }

    public String getLanguage() {
        return this.language;
    }

    /**
     * Stores only the language's name and returns the same object it was given.
     */
    public Language setLanguage(Language language) {
        this.setLanguage(language.getName());
        return language;
    }

    /**
     * Writes the "language" key into the config only when one exists, then updates the in-memory
     * name either way.
     */
    public String setLanguage(String language) {
        if(this.config != null) {
            this.config.set("language", language);
        }
        this.language = language;
        return language;
    }

    public Map<String, Object> getClientSettings() {
        return this.clientSettings;
    }

    public Object getClientSetting(String key) {
        return this.clientSettings.get(key);
    }

    public boolean hasClientSetting(String key) {
        return this.clientSettings.containsKey(key);
    }

    public void setClientSetting(String key, Object value) {
        this.clientSettings.put(key, value);
    }

    public InetSocketAddress getAddress() {
        return this.player.getAddress();
    }

    public void kick(String reason) {
        this.player.kickPlayer(reason);
    }

    /**
     * Only this overload applies color codes; kick(String) sends the reason as it is.
     */
    public void kick(String reason, boolean colors) {
        if(colors) {
            reason = Strings.spigotColorFormatter(reason);
        }
        this.player.kickPlayer(reason);
    }

    /**
     * Same result as getUniqueId; both read the offline handle, so they work when the player is
     * offline.
     */
    public UUID getUuid() {
        return this.offlinePlayer.getUniqueId();
    }

    public UUID getUniqueId() {
        return this.offlinePlayer.getUniqueId();
    }

    /**
     * Returns the value just stored, read back through getCustomInfo.
     */
    public Object setCustomInfo(String key, Object value) {
        this.customInfo.put(key, value);
        return this.getCustomInfo(key);
    }

    public void removeCustomInfo(String key) {
        this.customInfo.remove(key);
    }

    public Object getCustomInfo(String key) {
        return this.getCustomInfo(key, null);
    }

    /**
     * getOrDefault returns the default only when the key is absent; a key stored with a null value
     * returns null. The cast is unchecked, so a wrong type shows up as a ClassCastException where
     * the caller uses the result.
     */
    public <T> T getCustomInfo(String key, T defaultValue) {
        return (T) this.customInfo.getOrDefault(key, defaultValue);
    }

    /**
     * The class argument only fixes the generic type; the stored value is not checked against it.
     */
    public <T> T getCustomInfo(String key, Class<T> type) {
        return (T) this.customInfo.get(key);
    }

    /**
     * Returns the live map, so changes made by callers affect this player's state.
     */
    public Map<String, Object> getCustomInfo() {
        return this.customInfo;
    }

    public boolean hasCustomInfo(String key) {
        return this.customInfo.containsKey(key);
    }

    public int getPing() {
        return Players.getPing(this.player);
    }

    /**
     * Any exception from either ping lookup is printed and the result becomes 0. Example: 120 ms
     * and 45 ms give 75.
     */
    public int getPingDifference(CorePlayer corePlayer) {
        try {
            return Math.abs(this.getPing() - corePlayer.getPing());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Colors are on by default in this overload.
     */
    public void sendMessage(String message, PlaceHolder... placeHolders) {
        this.sendMessage(message, true, placeHolders);
    }

    /**
     * Blank or null messages send nothing. A "#conf." key is looked up in the player's current
     * Language on every call, not in a Config. Example: "#conf.welcome" reads key "welcome"; a
     * bare "#conf." sends nothing. Placeholders are applied only when at least one is given.
     */
    public void sendMessage(String message, boolean colors, PlaceHolder... placeHolders) {
        if(message == null || message.trim().length() == 0) {
            return;
        }

        if(message.startsWith("#conf.")) {
            if(message.length() == "#conf.".length()) {
                return;
            }

            message = this.getActualLanguage().getString(message.substring("#conf.".length()));
        }

        if(placeHolders != null && placeHolders.length != 0) {
            message = Formatter.formatTextDefault(message, placeHolders);
        }

        this.sendMessage(message, colors);
    }

    /**
     * Same as sending with colors turned on.
     */
    public void sendMessage(String message) {
        this.sendMessage(message, true);
    }

    public void sendMessage(String... lines) {
        this.sendMessage(true, lines);
    }

    /**
     * Each line is colored on its own and sent as one chat line; lines are not split any further
     * here.
     */
    public void sendMessage(boolean colors, String... lines) {
        for(String line : lines) {

            if(colors) {
                line = Strings.spigotColorFormatter(line);
            }

            this.player.sendMessage(line);
        }
    }

    /**
     * Turns each literal backslash-n pair into a real line break after coloring, then splits.
     * Example: "A\nB" typed with a literal backslash becomes two lines, "A" and "B". A null
     * message is ignored. The colors flag is passed on, so sendMessage(boolean, String...) colors
     * each line again when it is true.
     */
    public void sendMessage(String message, boolean colors) {
        if(message == null) {
            return;
        }

        if(colors) {
            message = Strings.spigotColorFormatter(message);
        }

        message = message.replace("\\n", "\n");

        String[] lines;

        if(message.contains("\n")) {
            lines = message.split("\n");
        } else {
            lines = new String[]{message};
        }

        this.sendMessage(colors, lines);
    }

    /**
     * Passes the language's Config as the config and no manager, so "#conf." keys resolve in that
     * language's config and "#lang." keys never resolve.
     */
    public void sendMessage(String message, Language language, Parameter... parameters) {
        this.sendMessage(message, null, language == null ? null : language.getConfig(), parameters);
    }

    /**
     * No language manager, so only "#conf." keys are resolved.
     */
    public void sendMessage(String message, Config config, Parameter... parameters) {
        this.sendMessage(message, null, config, parameters);
    }

    /**
     * No config, so only "#lang." keys are resolved, against this player's language from the
     * manager.
     */
    public void sendMessage(String message, LanguageManager languageManager, Parameter... parameters) {
        this.sendMessage(message, languageManager, null, parameters);
    }

    /**
     * The message prefix check is case-sensitive, and "#conf." wins over "#lang."; the message
     * itself must be non-null. The whole message is colored once here, before placeholders are
     * filled in.
     */
    public void sendMessage(String message, LanguageManager languageManager, Config config, Parameter... parameters) {
        Language language = null;
        if(languageManager != null) {
            language = languageManager.getLanguage(this);
        }

        if(message.startsWith("#conf.") && config != null) {
            message = config.getString(message.substring("#conf.".length()));
        } else if(message.startsWith("#lang.") && language != null) {
            message = language.getString(message.substring("#lang.".length()));
        }

        message = Strings.spigotColorFormatter(message);

        if(parameters != null) {
            HashMap<String, String> values = new HashMap<>();

            for(Parameter parameter : parameters) {
                String key = parameter.getKey();

                String value = parameter.getValue();

                // Each parameter value is colored by default; a custom value with key "colors"
                // overrides this, and when there are several, the last one wins.
                boolean colors = true;

                if(parameter.getCustomValues() != null) {
                    for(int i = 0; i < parameter.getCustomValues().length; i++) {
                        if(parameter.getCustomValues()[i].getKey().equals("colors")) {
                            colors = Strings.getBooleanValue(parameter.getCustomValues()[i].getValue());
                        }
                    }
                }

                // Parameter value prefixes are matched case-insensitively. The language is tried
                // before the config, so a language string that itself starts with "#conf." is
                // resolved once more against the config.
                if(language != null && value.toLowerCase().startsWith("#lang.")) {
                    value = language.getString(value.substring("#lang.".length()));
                }

                if(config != null && value.toLowerCase().startsWith("#conf.")) {
                    value = config.getString(value.substring("#conf.".length()));
                }

                // Parameters with the same key overwrite each other in the map, so the last one is
                // used.
                values.put(key, colors ? Strings.spigotColorFormatter(value) : value);
            }
            // Each {key} token is replaced by its resolved value. Example: "Hi {name}" with name
            // set to "Bob" becomes "Hi Bob".
            for(Map.Entry<String, String> entry : values.entrySet()) message = message.replace("{" + entry.getKey() + "}", entry.getValue());
        }

        // Lines are sent with colors off because coloring has already been applied above.
        String[] lines = message.split("\n");

        for(String line : lines) {
            this.sendMessage(line, false);
        }
    }

    /**
     * Resolves to the static broadcastMessage(String, boolean) with colors off, so nothing is
     * colored and the console receives nothing.
     */
    public void broadcastMessage(String message) {
        broadcastMessage(message, false);
    }

    /**
     * Forwards to the static broadcast with colors off; excluded players are skipped.
     */
    public void broadcastMessage(String message, CorePlayer... excludes) {
        broadcastMessage(message, false, excludes);
    }

    /**
     * The language must be non-null here because its config is read straight away.
     */
    public void broadcastMessage(String message, Language language, Parameter... parameters) {
        broadcastMessage(message, language.getConfig(), parameters);
    }

    /**
     * Resolves the message and parameters once for everyone against the config, then broadcasts
     * with colors and console both on, so the console also receives the text.
     */
    public void broadcastMessage(String message, Config config, Parameter... parameters) {
        if(message.startsWith("#conf.") && config != null) message = config.getString(message.substring("#conf.".length()));
        message = Strings.spigotColorFormatter(message);
        if(parameters != null) {
            HashMap<String, String> values = new HashMap<>();
            for(Parameter parameter : parameters) {
                String key = parameter.getKey();
                String value = parameter.getValue();
                if(config != null && value.toLowerCase().startsWith("#conf.")) {
                    value = config.getString(value.substring("#conf.".length()));
                }
                values.put(key, Strings.spigotColorFormatter(value));
            }
            for(Map.Entry<String, String> entry : values.entrySet()) message = message.replace("{" + entry.getKey() + "}", entry.getValue());
        }

        // An empty exclusion array means no player is skipped.
        broadcastMessage(message, true, true, new CorePlayer[0]);
    }

    /**
     * No config and no exclusions; only "#lang." keys are resolved, per recipient.
     */
    public void broadcastMessage(String message, LanguageManager languageManager, Parameter... parameters) {
        this.broadcastMessage(message, languageManager, null, null, parameters);
    }

    public void broadcastMessage(String message, LanguageManager languageManager, CorePlayer[] excludes, Parameter... parameters) {
        this.broadcastMessage(message, languageManager, null, excludes, parameters);
    }

    /**
     * Each recipient gets the message resolved in their own language from the manager, which must
     * therefore be non-null. Exclusions are matched with List.contains, and CorePlayer does not
     * override equals(Object), so only the same wrapper instance is excluded.
     */
    public void broadcastMessage(String message, LanguageManager languageManager, Config config, CorePlayer[] excludes, Parameter... parameters) {
        message = Strings.spigotColorFormatter(message);

        // The list is fetched again on each pass, and the index loop reads its current size each
        // time.
        for (int i = 0; i < this.playerManager.getCorePlayers().size(); i++) {
            CorePlayer player = this.playerManager.getCorePlayers().get(i);
            if(excludes != null && Arrays.asList(excludes).contains(player)) {
                continue;
            }
            Language language = languageManager.getLanguage(player);
            // A fresh copy for each recipient, so one player's resolved text never carries over to
            // the next.
            String msg = message;
            if(msg.startsWith("#conf.") && config != null) {
                msg = config.getString(msg.substring("#conf.".length()));
            } else if(msg.startsWith("#lang.") && language != null) {
                msg = language.getString(msg.substring("#lang.".length()));
            }
            if(parameters != null) {
                HashMap<String, String> values = new HashMap<>();
                for(Parameter parameter : parameters) {
                    String key = parameter.getKey();
                    String value = parameter.getValue();
                    if(language != null && value.toLowerCase().startsWith("#lang.")) {
                        value = language.getString(value.substring("#lang.".length()));
                    }
                    if(config != null && value.toLowerCase().startsWith("#conf.")) {
                        value = config.getString(value.substring("#conf.".length()));
                    }
                    values.put(key, Strings.spigotColorFormatter(value));
                }
                for(Map.Entry<String, String> entry : values.entrySet()) msg = msg.replace("{" + entry.getKey() + "}", entry.getValue());
            }
            // Colors are applied again to the resolved text, which may have come from a language
            // or config string that was not colored before.
            player.sendMessage(msg, true);
        }
    }

    public static void broadcastMessage(String message, boolean colors) {
        broadcastMessage(message, colors, false, new CorePlayer[0]);
    }

    public static void broadcastMessage(String message, boolean colors, CorePlayer... excludes) {
        CorePlayer.broadcastMessage(message, colors, false, excludes);
    }

    /**
     * A null or empty exclusion array sends to every managed player. Each player's
     * sendMessage(String) applies colors again, whatever the colors flag was. With console on, the
     * console gets the text in the form prepared here.
     */
    public static void broadcastMessage(String message, boolean colors, boolean console, CorePlayer... excludes) {
        if(colors) {
            message = Strings.spigotColorFormatter(message);
        }

        // Uses the global PluginHandler's player manager, because a static method has no instance
        // manager to use.
        PlayerManager playerManager = PluginHandler.getPluginHandler().getPlayerManager();
        for (int i = 0; i < playerManager.getCorePlayers().size(); i++) {
            CorePlayer player = playerManager.getCorePlayers().get(i);
            if(!(excludes != null && excludes.length != 0 && Arrays.asList(excludes).contains(player))) {
                player.sendMessage(message);
            }
        }

        if(console) {
            Bukkit.getConsoleSender().sendMessage(message);
        }
    }

    public void broadcastTitle(String message, int fadeIn, int showTime, int fadeOut) {
        this.broadcastTitle(message, fadeIn, showTime, fadeOut, false, new CorePlayer[0]);
    }

    public void broadcastTitle(String message, int fadeIn, int showTime, int fadeOut, CorePlayer... excludes) {
        this.broadcastTitle(message, fadeIn, showTime, fadeOut, false, excludes);
    }

    /**
     * Uses this instance's player manager. With console on, the title text goes to the console as
     * a plain chat line.
     */
    public void broadcastTitle(String message, int fadeIn, int showTime, int fadeOut, boolean console, CorePlayer... excludes) {
        message = Strings.spigotColorFormatter(message);

        for (int i = 0; i < playerManager.getCorePlayers().size(); i++) {
            CorePlayer player = playerManager.getCorePlayers().get(i);
            if(excludes == null || excludes.length == 0 || !Arrays.asList(excludes).contains(player)) {
                player.sendTitle(message, fadeIn, showTime, fadeOut);
            }
        }

        if(console) {
            Bukkit.getConsoleSender().sendMessage(message);
        }
    }

    public float getExp() {
        return this.player.getExp();
    }

    public void setExp(float exp) {
        this.player.setExp(exp);
    }

    /**
     * Returns the amount given, not the new total.
     */
    public float addExp(float exp) {
        this.setExp(this.getExp() + exp);
        return exp;
    }

    /**
     * Returns the amount given, not the new total.
     */
    public float removeExp(float exp) {
        this.setExp(this.getExp() - exp);
        return exp;
    }

    public int getLevel() {
        return player.getLevel();
    }

    public void setLevel(int level) {
        this.player.setLevel(level);
    }

    /**
     * Unlike addExp, returns the new level read back from the player.
     */
    public int addLevel(int level) {
        this.setLevel(this.getLevel() + level);
        return this.getLevel();
    }

    /**
     * Returns the new level read back from the player.
     */
    public int removeLevel(int level) {
        this.setLevel(this.getLevel() - level);
        return this.getLevel();
    }

    public void sendActionbar(String message, int showTime) {
        this.sendActionbar(message, showTime, false);
    }

    /**
     * The two-argument overload passes colors as false.
     */
    public void sendActionbar(String message, int showTime, boolean colors) {
        if(colors) {
            message = Strings.spigotColorFormatter(message);
        }

        Titles.sendActionbar(this.player, message, showTime);
    }

    public void sendTitle(String message, int fadeIn, int showTime, int fadeOut) {
        Titles.sendTitle(this.player, message, fadeIn, fadeOut, showTime);
    }

    public void sendSubtitle(String message, int fadeIn, int showTime, int fadeOut) {
        Titles.sendSubtitle(this.player, message, fadeIn, fadeOut, showTime);
    }

    public World getWorld() {
        return this.player.getWorld();
    }

    public Location getLocation() {
        return this.player.getLocation();
    }

    public Location getEyeLocation() {
        return this.player.getEyeLocation();
    }

    public double getEyeHeight() {
        return this.player.getEyeHeight();
    }

    public double getEyeHeight(boolean ignoreSneaking) {
        return this.player.getEyeHeight(ignoreSneaking);
    }

    /**
     * Returns the target location whatever the outcome of the teleport.
     */
    public Location teleport(Location location) {
        this.player.teleport(location);
        return location;
    }

    public Entity teleport(Entity entity) {
        this.player.teleport(entity);
        return entity;
    }

    /**
     * Moves to the other player's location at the moment of the call; it does not follow them
     * afterwards.
     */
    public Player teleport(Player player) {
        this.player.teleport(player.getLocation());
        return player;
    }

    /**
     * Teleports to the other wrapper's current location and returns that wrapper.
     */
    public CorePlayer teleport(CorePlayer corePlayer) {
        this.teleport(corePlayer.getLocation());

        return corePlayer;
    }

    public Entity launchProjectile(Vector direction, boolean arrowPickupStatus) {
        return this.entities.launchProjectile(this.player, direction, arrowPickupStatus);
    }

    /**
     * Both players must be online, because this player's handle and the other's handle are both
     * used.
     */
    public void hidePlayer(CorePlayer toBeHidden) {
        this.player.hidePlayer(toBeHidden.getPlayer());
    }

    public void hidePlayer(Player toBeHidden) {
        this.player.hidePlayer(toBeHidden);
    }

    public void showPlayer(CorePlayer toBeShown) {
        this.player.showPlayer(toBeShown.getPlayer());
    }

    public void showPlayer(Player toBeShown) {
        this.player.showPlayer(toBeShown);
    }

    public void openInventory(Inventory inventory) {
        this.player.openInventory(inventory);
    }

    public void closeInventory() {
        this.player.closeInventory();
    }

    public PlayerInventory getInventory() {
        return this.player.getInventory();
    }

    public InventoryView getOpenInventory() {
        return this.player.getOpenInventory();
    }

    public void updateInventory() {
        this.player.updateInventory();
    }

    /**
     * Servers below 1.9 use the single-hand getItemInHand. From 1.9 the main-hand getter is called
     * by reflection. requireNonNull throws when the method is not found, and a reflection failure
     * is printed and rethrown as DummyException.
     */
    public ItemStack getItemInHand() {
        if(this.plugin.getNMS().getRealVersion().isLower("1.9")) {
            return this.player.getInventory().getItemInHand();
        } else {
            try {
                return (ItemStack) Objects.requireNonNull(ReflectionUtils.getMethod(PlayerInventory.class, "getItemInMainHand")).invoke(this.player.getInventory());
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        }
    }

    /**
     * Copies the first nine entries of getContents, which are the hotbar slots in Bukkit's player
     * inventory. Empty slots come back as null. Changing the returned array does not change the
     * inventory.
     */
    public ItemStack[] getItemsInHotBar() {
        ItemStack[] hotbar = new ItemStack[9];
        System.arraycopy(this.player.getInventory().getContents(), 0, hotbar, 0, 9);
        return hotbar;
    }

    public ItemStack getItemInMainHand() {
        return this.getItemInHand();
    }

    /**
     * Below 1.9 there is no off hand, so every slot goes to the main hand; from 1.9 any slot other
     * than HAND goes to the off hand.
     */
    public void setItemInHand(ItemStack item, EquipmentSlot slot) {
        if(slot == EquipmentSlot.HAND || this.plugin.getNMS().getRealVersion().isLower("1.9")) {
            this.setItemInMainHand(item);
        } else {
            this.setItemInOffHand(item);
        }
    }

    /**
     * Returns null below 1.9; from 1.9 the getter is reached by reflection and failures become
     * DummyException.
     */
    public ItemStack getItemInOffHand() {
        if(this.plugin.getNMS().getRealVersion().isLower("1.9")) {
            return null;
        } else {
            try {
                return (ItemStack) Objects.requireNonNull(ReflectionUtils.getMethod(PlayerInventory.class, "getItemInOffHand")).invoke(this.player.getInventory());
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        }
    }

    /**
     * Does nothing below 1.9.
     */
    public void setItemInOffHand(ItemStack item) {
        if(this.plugin.getNMS().getRealVersion().isLower("1.9")) {
            return;
        } else {
            try {
                Method method = NMSClasses.PlayerInventory.getMethod("setItemInOffHand", NMSClasses.ItemStack$Bukkit);
                method.invoke(this.player.getInventory(), item);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        }
    }

    /**
     * The setter name depends on the version: setItemInHand below 1.9 and setItemInMainHand from
     * 1.9. Both are invoked reflectively on the player's inventory.
     */
    public void setItemInMainHand(ItemStack item) {
        if(this.plugin.getNMS().getRealVersion().isLower("1.9")) {
            try {
                Method method = NMSClasses.PlayerInventory.getMethod("setItemInHand", NMSClasses.ItemStack$Bukkit);
                method.invoke(this.player.getInventory(), item);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        } else {
            try {
                Method method = NMSClasses.PlayerInventory.getMethod("setItemInMainHand", NMSClasses.ItemStack$Bukkit);
                method.invoke(this.player.getInventory(), item);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        }
    }

    public void performCommand(String command) {
        this.player.performCommand(command);
    }

    public double getHealth() {
        return this.player.getHealth();
    }

    public void setHealth(double health) {
        this.player.setHealth(health);
    }

    /**
     * Restores max health, sets food to 20 (a full bar) and removes every active potion effect.
     */
    public void heal() {
        this.setHealth(this.getMaxHealth());
        this.setFoodLevel(20);
        this.removeAllPotionEffects();
    }

    /**
     * Read through the Entities helper rather than straight from the Bukkit player.
     */
    public double getMaxHealth() {
        return Entities.getMaxHealth(this.player);
    }

    public void setMaxHealth(double maxHealth) {
        Entities.setMaxHealth(this.player, maxHealth);
    }

    public int getFoodLevel() {
        return this.player.getFoodLevel();
    }

    public void setFoodLevel(int foodLevel) {
        this.player.setFoodLevel(foodLevel);
    }

    /**
     * A null or blank permission always counts as granted.
     */
    public boolean hasPermission(String permission) {
        return permission == null || permission.trim().isEmpty() || this.player.hasPermission(permission);
    }

    /**
     * Returns true on the first permission that is held, or on the first element at all if the
     * player is op. An empty argument list returns false even for an op.
     */
    public boolean hasPermissions(String... permissions) {
        for(String permission : permissions) {
            if (this.player.hasPermission(permission) || this.player.isOp()) {
                return true;
            }
        }

        return false;
    }

    public boolean isOp() {
        return this.player.isOp();
    }

    public void setOp(boolean op) {
        this.player.setOp(op);
    }

    public void recalculatePermissions() {
        this.player.recalculatePermissions();
    }

    /**
     * Two blocks above the feet position, which is the block just over the head. Example: feet at
     * y 64.0 gives the block at y 66.
     */
    public Block getBlockAbovePlayer() {
        return new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY() + 2, this.getLocation().getZ()).getBlock();
    }

    /**
     * The block one below the block that holds the feet.
     */
    public Block getBlockUnderPlayer() {
        return this.getLocation().getBlock().getRelative(BlockFace.DOWN);
    }

    /**
     * The block the given number of blocks below the feet block.
     */
    public Block getBlockUnderPlayer(int distance) {
        return this.getLocation().getBlock().getRelative(BlockFace.DOWN, distance);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        this.player.playSound(location, sound, volume, pitch);
    }

    public void playSound(Sound sound, float volume, float pitch) {
        this.player.playSound(this.player.getLocation(), sound, volume, pitch);
    }

    public void playEffect(Location location, Effect effect, int data) {
        this.player.playEffect(location, effect, data);
    }

    public float getYaw() {
        return this.player.getLocation().getYaw();
    }

    public float getPitch() {
        return this.player.getLocation().getPitch();
    }

    public Vector getDirection() {
        return this.getLocation().getDirection();
    }

    /**
     * Facing comes from yaw alone; pitch is ignored.
     */
    public FacingType getPlayerFacing() {
        return FacingType.getFacingType(this.getYaw());
    }

    /**
     * Moves two blocks opposite the facing direction (south is +z, west is -x, north is -z, east
     * is +x). Any other facing value gives the feet block. Example: facing south at z 10.5 gives z
     * 8.5.
     */
    public Block getBlockBehindPlayer() {
        Location location = this.getLocation();

        if(this.getPlayerFacing() == FacingType.SOUTH) {
            location = new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY(), this.getLocation().getZ() - 2);
        }

        if(this.getPlayerFacing() == FacingType.WEST) {
            location = new Location(this.getWorld(), this.getLocation().getX() + 2, this.getLocation().getY(), this.getLocation().getZ());
        }

        if(this.getPlayerFacing() == FacingType.NORTH) {
            location = new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY(), this.getLocation().getZ() + 2);
        }

        if(this.getPlayerFacing() == FacingType.EAST) {
            location = new Location(this.getWorld(), this.getLocation().getX() - 2, this.getLocation().getY(), this.getLocation().getZ());
        }

        return location.getBlock();
    }

    /**
     * One block down and 0.3 blocks opposite the facing direction, so it samples the ground just
     * behind the player's centre. Other facing values give the feet block.
     */
    public Block getBlockBehindPlayerGround() {
        Location location = this.getLocation();

        if(this.getPlayerFacing() == FacingType.SOUTH) {
            location = new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY() - 1, this.getLocation().getZ() - 0.3);
        }

        if(this.getPlayerFacing() == FacingType.WEST) {
            location = new Location(this.getWorld(), this.getLocation().getX() + 0.3, this.getLocation().getY() - 1, this.getLocation().getZ());
        }

        if(this.getPlayerFacing() == FacingType.NORTH) {
            location = new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY() - 1, this.getLocation().getZ() + 0.3);
        }

        if(this.getPlayerFacing() == FacingType.EAST) {
            location = new Location(this.getWorld(), this.getLocation().getX() - 0.3, this.getLocation().getY() - 1, this.getLocation().getZ());
        }

        return location.getBlock();
    }

    /**
     * Floors x and z, then steps one whole block in the facing direction while y stays unchanged.
     * Example: x 3.7 facing east gives the block at x 4.
     */
    public Block getBlockInFrontOfPlayer() {
        Location location = this.getLocation();

        if(this.getPlayerFacing() == FacingType.SOUTH) {
            location = new Location(this.getWorld(), Math.floor(this.getLocation().getX()), this.getLocation().getY(), Math.floor(this.getLocation().getZ()) + 1);
        }

        if(this.getPlayerFacing() == FacingType.WEST) {
            location = new Location(this.getWorld(), Math.floor(this.getLocation().getX()) - 1, this.getLocation().getY(), Math.floor(this.getLocation().getZ()));
        }

        if(this.getPlayerFacing() == FacingType.NORTH) {
            location = new Location(this.getWorld(), Math.floor(this.getLocation().getX()), this.getLocation().getY(), Math.floor(this.getLocation().getZ()) - 1);
        }

        if(this.getPlayerFacing() == FacingType.EAST) {
            location = new Location(this.getWorld(), Math.floor(this.getLocation().getX()) + 1, this.getLocation().getY(), Math.floor(this.getLocation().getZ()));
        }

        return location.getBlock();
    }

    /**
     * The same 0.3 block offset as the ground-behind probe, in the facing direction and one block
     * down.
     */
    public Block getBlockInFrontOfPlayerGround() {
        Location location = this.getLocation();

        if(this.getPlayerFacing() == FacingType.SOUTH) {
            location = new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY() - 1, this.getLocation().getZ() + 0.3);
        }

        if(this.getPlayerFacing() == FacingType.WEST) {
            location = new Location(this.getWorld(), this.getLocation().getX() - 0.3, this.getLocation().getY() - 1, this.getLocation().getZ());
        }

        if(this.getPlayerFacing() == FacingType.NORTH) {
            location = new Location(this.getWorld(), this.getLocation().getX(), this.getLocation().getY() - 1, this.getLocation().getZ() - 0.3);
        }

        if(this.getPlayerFacing() == FacingType.EAST) {
            location = new Location(this.getWorld(), this.getLocation().getX() + 0.3, this.getLocation().getY() - 1, this.getLocation().getZ());
        }

        return location.getBlock();
    }

    /**
     * Checks only the block at the feet.
     */
    public boolean isInLiquid() {
        return this.player.getLocation().getBlock().isLiquid();
    }

    public boolean isPlayerBehindStairs() {
        return Blocks.isStairs(this.getBlockBehindPlayer());
    }

    /**
     * Checks the block under the feet, then the feet block, then two below; the first match
     * returns true.
     */
    public boolean isPlayerOnStairs() {
        if (Blocks.isStairs(this.getBlockUnderPlayer()) || Blocks.isStairs(this.getLocation().getBlock())) {
            return true;
        }

        return Blocks.isStairs(this.getBlockUnderPlayer(2));
    }

    /**
     * Checks the block under the feet, then the feet block.
     */
    public boolean isPlayerOnSlab() {
        return Blocks.isSlab(this.getBlockUnderPlayer()) || Blocks.isSlab(this.getLocation().getBlock());
    }

    public float getFallDistance() {
        return this.player.getFallDistance();
    }

    /**
     * Uses mode 2, the near-ground check.
     */
    public boolean isOnGround() {
        return this.isOnGround(2);
    }

    /**
     * Mode 2 asks LocationUtils.isNearGround for a non-null result. Any other mode first requires
     * mode 2 to pass (through isOnGround()) and then requires a non-air block under the player.
     * Example: mode 1 near ground but over air returns false.
     */
    public boolean isOnGround(int check) {
        switch(check) {
            default: {
                if(!this.isOnGround()) {
                    return false;
                }
                if(this.getBlockUnderPlayer().getType() != Material.AIR) {
                    return true;
                }
                break;
            }
            case 2: {
                if(LocationUtils.isNearGround(this.getLocation()) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires the current check and the last two stored flags all to be true; evaluation stops at
     * the first false.
     */
    public boolean hasBeenOnGround() {
        if (this.isOnGround() && this.getLastOnGround() && this.getLastLastOnGround()) {
            return true;
        }
        return false;
    }

    /**
     * True if the current check or any of the three stored flags is true.
     */
    public boolean hasBeenOnGroundAtAll() {
        if (!(this.isOnGround() || this.getLastOnGround() || this.getLastLastOnGround() || this.getLastLastLastOnGround())) {
            return false;
        }
        return true;
    }

    /**
     * Requires a Boolean already stored under "last_on_ground"; unboxing a missing value throws.
     */
    public boolean getLastOnGround() {
        return (boolean) this.getCustomInfo("last_on_ground");
    }

    /**
     * Requires a Boolean stored under "last_last_on_ground".
     */
    public boolean getLastLastOnGround() {
        return (boolean) this.getCustomInfo("last_last_on_ground");
    }

    /**
     * Requires a Boolean stored under "last_last_last_on_ground".
     */
    public boolean getLastLastLastOnGround() {
        return (boolean) this.getCustomInfo("last_last_last_on_ground");
    }

    public GameMode getGameMode() {
        return this.player.getGameMode();
    }

    public void setGameMode(GameMode gameMode) {
        this.player.setGameMode(gameMode);
    }

    /**
     * Sets the mode only when it differs from the current one, and always returns the requested
     * mode.
     */
    public GameMode setGameModeIfNot(GameMode gameMode) {
        if(!this.player.getGameMode().equals(gameMode))
            this.player.setGameMode(gameMode);

        return gameMode;
    }

    public int getEntityId() {
        return this.player.getEntityId();
    }

    public Entity getVehicle() {
        return this.player.getVehicle();
    }

    public boolean leaveVehicle() {
        return this.player.leaveVehicle();
    }

    public boolean isInsideVehicle() {
        return this.player.isInsideVehicle();
    }

    public boolean getAllowFlight() {
        return this.player.getAllowFlight();
    }

    public void setAllowFlight(boolean allowFlight) {
        this.player.setAllowFlight(allowFlight);
    }

    public Entity getEntity() {
        return this.player;
    }

    public boolean isDead() {
        return this.player.isDead();
    }

    /**
     * Read from the offline handle, so it works even when the player field is null.
     */
    public boolean isOnline() {
        return this.offlinePlayer.isOnline();
    }

    public void damage(double damage) {
        this.player.damage(damage);
    }

    public void damage(double damage, Entity entity) {
        this.player.damage(damage, entity);
    }

    public boolean isBlocking() {
        return this.player.isBlocking();
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return this.player.getActivePotionEffects();
    }

    public boolean hasPotionEffect(PotionEffectType potionEffectType) {
        return this.player.hasPotionEffect(potionEffectType);
    }

    public void addPotionEffect(PotionEffect potionEffect) {
        this.player.addPotionEffect(potionEffect);
    }

    public void addPotionEffect(PotionEffectType potionEffectType, int duration, int amplifier) {
        this.addPotionEffect(new PotionEffect(potionEffectType, duration, amplifier));
    }

    public void addPotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.addPotionEffect(new PotionEffect(type, duration, amplifier, ambient, particles));
    }

    public void removePotionEffect(PotionEffectType potionEffectType) {
        this.player.removePotionEffect(potionEffectType);
    }

    /**
     * Removes each active effect by its type, one at a time.
     */
    public void removeAllPotionEffects() {
        for(PotionEffect potionEffect : this.getActivePotionEffects()) {
            this.removePotionEffect(potionEffect.getType());
        }
    }

    public Player.Spigot spigot() {
        return this.player.spigot();
    }

    public boolean isFlying() {
        return this.player.isFlying();
    }

    public void setFlying(boolean flying) {
        this.player.setFlying(flying);
    }

    public boolean isBanned() {
        return this.player.isBanned();
    }

    public float getWalkSpeed() {
        return this.player.getWalkSpeed();
    }

    public void setWalkSpeed(float walkSpeed) {
        this.player.setWalkSpeed(walkSpeed);
    }

    /**
     * 0.2 is Bukkit's default walk speed.
     */
    public void resetWalkSpeed() {
        this.setWalkSpeed(0.2f);
    }

    public PlayerManager getPlayerManager() {
        return this.playerManager;
    }

    /**
     * A null array means every managed player. Each listed player hides this player from their own
     * view, including this player when it is in the list.
     */
    public void hideFromPlayers(CorePlayer... players) {
        if(players == null) {
            players = playerManager.getCorePlayers().toArray(new CorePlayer[0]);
        }

        for(CorePlayer p : players) {
            p.hidePlayer(this.player);
        }
    }

    /**
     * Passes all managed players explicitly; an empty varargs call to the other overload would
     * hide from no one.
     */
    public void hideFromPlayers() {
        this.hideFromPlayers(playerManager.getCorePlayers().toArray(new CorePlayer[0]));
    }

    /**
     * The array must not be null here; there is no fallback to all players as in hideFromPlayers.
     */
    public void showToPlayers(CorePlayer... players) {
        for(CorePlayer p : players) {
            p.showPlayer(this.player);
        }
    }

    public void showToPlayers() {
        this.showToPlayers(playerManager.getCorePlayers().toArray(new CorePlayer[0]));
    }

    public boolean isSneaking() {
        return this.player.isSneaking();
    }

    public void setSneaking(boolean sneaking) {
        this.player.setSneaking(sneaking);
    }

    public void setCompassTarget(Location location) {
        this.player.setCompassTarget(location);
    }

    public void setCompassTarget(CorePlayer player) {
        this.player.setCompassTarget(player.getLocation());
    }

    public double getYVector() {
        return yVector;
    }

    public void setYVector(double upwards) {
        this.yVector = upwards;
    }

    public Direction getYDirection() {
        return yDirection;
    }

    public void setYDirection(Direction yDirection) {
        this.yDirection = yDirection;
    }

    /**
     * True only when the block at the feet is a ladder.
     */
    public boolean onLadder() {
        if (this.player.getLocation().getBlock().getType() == Material.LADDER) {
            return true;
        }
        return false;
    }

    /**
     * Requires a fall of more than two blocks and a slime block as the first block found under the
     * player.
     */
    public boolean jumpedOnSlimeblock() {
        Block firstBlockUnder = Blocks.getFirstUnder(this.getLocation());
        if (this.getFallDistance() > 2 && firstBlockUnder != null && firstBlockUnder.getType() != null && firstBlockUnder.getType() == Material.SLIME_BLOCK)
            return true;

        return false;
    }

    public Vector getVelocity() {
        return this.player.getVelocity();
    }

    public void setVelocity(Vector vector) {
        this.player.setVelocity(vector);
    }

    public List<Block> getLineOfSight(Set<Material> material, int radius) {
        return this.player.getLineOfSight(material, radius);
    }

    /**
     * A null transparent set makes only air transparent. The loop does not stop at the first
     * match, so it returns the farthest water block within five blocks. Comparing against the name
     * "STATIONARY_WATER" covers older material lists without naming that constant in code.
     */
    public Block getClickedWaterBlock() {
        Block waterBlock = null;

        List<Block> lineOfSight = this.getLineOfSight(null, 5);
        for (Block b : lineOfSight) {
            if (!b.getType().name().equals("STATIONARY_WATER") && !b.getType().equals(Material.WATER))
                continue;
            waterBlock = b;
        }
        return waterBlock;
    }

    public boolean isLookingAtWater() {
        if (this.getClickedWaterBlock() != null) {
            return true;
        }
        return false;
    }

    public boolean hasFreeSlotFor(Material material) {
        return this.hasFreeSlotFor(material, 1);
    }

    /**
     * True when getFreeSlotForMaterial finds a stack to add to or an empty slot.
     */
    public boolean hasFreeSlotFor(Material material, int amount) {
        if (this.getFreeSlotForMaterial(material, amount) > -1) {
            return true;
        }
        return false;
    }

    public int getFreeSlotForMaterial(Material material) {
        return this.getFreeSlotForMaterial(material, 1);
    }

    /**
     * Returns the first slot holding the same material whose amount plus the request still fits
     * the material's max stack size; otherwise it returns the first empty slot, which is -1 when
     * the inventory is full. Example: max 64 with 60 in a slot and a request of 5 gives 65, so
     * that slot is skipped.
     */
    public int getFreeSlotForMaterial(Material material, int amount) {
        ItemStack[] inventory = this.player.getInventory().getContents();

        for (int i = 0; i < inventory.length; i++) {
            ItemStack item = inventory[i];
            if (item != null && item.getType() != null && item.getType().equals(material) && item.getAmount() + amount <= (material.getMaxStackSize())) {
                return i;
            }
        }

        return this.getInventory().firstEmpty();
    }

    public BlockFace getBlockFace() {
        return this.getBlockFace(100);
    }

    /**
     * The second block in the list is the target and the first is the block in front of it, so the
     * result is the face of the target that the player is looking at. Example: looking down at
     * stone gives UP. Returns null when the list does not hold exactly two blocks.
     */
    public BlockFace getBlockFace(int distance) {
        List<Block> lastTwoTargetBlocks = this.player.getLastTwoTargetBlocks(null, distance);

        if(lastTwoTargetBlocks.size() != 2) {
            return null;
        }

        Block targetBlock = lastTwoTargetBlocks.get(1);
        Block adjacentBlock = lastTwoTargetBlocks.get(0);

        return targetBlock.getFace(adjacentBlock);
    }

    /**
     * Drops the contents and the armor as separate items at the player's location, skipping empty
     * slots. The inventory itself is not cleared here.
     */
    public void dropInventory() {
        Location location = this.player.getLocation();

        World world = location.getWorld();

        ItemStack[] content = this.player.getInventory().getContents();
        ItemStack[] armor = this.player.getInventory().getArmorContents();

        for(ItemStack stack : content) {
            if(stack != null) {
                world.dropItem(location, stack);
            }
        }

        for(ItemStack itemStack : armor) {
            if(itemStack != null) {
                world.dropItem(location, itemStack);
            }
        }
    }

    /**
     * Biome of the block at the feet.
     */
    public Biome getBiome() {
        return this.getLocation().getBlock().getBiome();
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.player.setScoreboard(scoreboard);
    }

    public Scoreboard getScoreboard() {
        return this.player.getScoreboard();
    }

    public boolean swingMainHand() {
        return this.swingMainHand(0);
    }

    /**
     * Returns false only when throttled. It returns true once the swing is sent or scheduled, even
     * if building the packet later fails. The timestamp is recorded when the packet is sent, not
     * when it is scheduled, so a delayed swing does not block other calls until it has run.
     */
    public boolean swingMainHand(int delay) {
        // At most one swing every 500 ms
        if(this.hasCustomInfo("last_animation_time") && System.currentTimeMillis() - this.getCustomInfo("last_animation_time", long.class) < 500) {
            return false;
        }

        Runnable runnable = () -> {
            try {
                Players.sendPacket(this.player,
                        Packets.PacketPlayOutAnimation.getConstructor(NMSClasses.Entity, int.class).newInstance(Players.getEntityPlayer(this.player), 0));
                this.setCustomInfo("last_animation_time", System.currentTimeMillis());
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        };

        if(delay > 0) {
            this.plugin.getSchedulerManager().runTaskLater(runnable, delay);
        } else {
            runnable.run();
        }

        return true;
    }

    /**
     * Does nothing below 1.9; it is not throttled and takes no delay. Animation id 3 is the value
     * this code sends for the off hand.
     */
    public void swingOffHand() {
        if(this.plugin.getNMS().getRealVersion().isLower("1.9")) {
            return;
        }

        try {
            Players.sendPacket(this.player,
                    Packets.PacketPlayOutAnimation.getConstructor(NMSClasses.Entity, int.class).newInstance(Players.getEntityPlayer(this.player), 3));
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void swingHand(EquipmentSlot hand) {
        this.swingHand(hand, 0);
    }

    /**
     * The off hand is matched by enum name so the code works where that constant is absent; the
     * delay applies only to the main hand, and any other slot does nothing.
     */
    public void swingHand(EquipmentSlot hand, int delay) {
        if(hand == EquipmentSlot.HAND) {
            this.swingMainHand(delay);
        } else if(hand.name().equalsIgnoreCase("OFF_HAND")) {
            this.swingOffHand();
        }
    }

    public void kill() {
        this.kill(EntityDamageEvent.DamageCause.SUICIDE);
    }

    /**
     * Builds a damage event of 1000.0 with the given cause.
     */
    public void kill(EntityDamageEvent.DamageCause damageCause) {
        this.kill(new EntityDamageEvent(this.player, damageCause, 1000.0));
    }

    /**
     * Fires the event so listeners can cancel it; a cancelled event leaves the player alone.
     * Otherwise it records the event as the last damage cause and sets health straight to 0, so
     * any damage amount a listener changed is not applied.
     */
    public void kill(EntityDamageEvent entityDamageEvent) {
        Bukkit.getPluginManager().callEvent(entityDamageEvent);

        if(entityDamageEvent.isCancelled()) {
            return;
        }

        entityDamageEvent.getEntity().setLastDamageCause(entityDamageEvent);
        this.player.setHealth(0.0);
    }

    /**
     * Maps the Bukkit killer to its wrapper through the manager; returns null when there is no
     * killer.
     */
    public CorePlayer getKiller() {
        return this.player.getKiller() == null ? null : this.playerManager.getCorePlayer(this.player.getKiller());
    }

    /**
     * Compares UUIDs, so it works for offline wrappers too. This overload does not replace
     * Object.equals, so collections still compare wrappers by identity.
     */
    public boolean equals(Player player) {
        if(player == null) {
            return false;
        }
        if(this.getUniqueId().equals(player.getUniqueId())) {
            return true;
        }
        return false;
    }

    /**
     * UUID comparison with a null guard, as in the Player overload.
     */
    public boolean equals(OfflinePlayer player) {
        if(player == null) {
            return false;
        }
        if(this.getUniqueId().equals(player.getUniqueId())) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to the Bukkit player's own equals, so this wrapper must hold an online player.
     */
    public boolean equals(Entity entity) {
        return this.player.equals(entity);
    }

    public void setItemOnCursor(ItemStack itemStack) {
        this.player.setItemOnCursor(itemStack);
    }

    public void setFireTicks(int fireTicks) {
        this.player.setFireTicks(fireTicks);
    }

    public int getFireTicks() {
        return this.player.getFireTicks();
    }

    public int getMaxFireTicks() {
        return this.player.getMaxFireTicks();
    }

}
