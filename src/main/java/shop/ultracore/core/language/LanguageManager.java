/*
 * Keeps the registered languages in a list, looked up by case-insensitive name, and picks which
 * one a player or caller should get. A player lookup reads the player's stored language and falls
 * back to the default language. The default language's name comes from the core config's
 * default_language setting, with english as fallback.
 */
package shop.ultracore.core.language;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

import shop.ultracore.core.Main;
import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.ConfigManager;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;

public class LanguageManager {

    private final ConfigManager configManager;
    private final List<Language> languages;

    public LanguageManager(ConfigManager configManager) {
        this.configManager = configManager;
        this.languages = new ArrayList<>();
    }

    public Language registerLanguage(String name) {
        // Registering a name that already exists, in any letter case, returns the existing
        // Language instead of adding a duplicate.
        if (this.languageExists(name)) return getLanguage(name);
        Language language = new Language(this, this.configManager, name);
        this.languages.add(language);
        return this.languages.get(this.languages.size() - 1);
    }

    public List<Language> getLanguages() {
        // Returns the backing list itself, so changes made by callers change the registry.
        return this.languages;
    }

    public Language getLanguage(Player player) {
        PlayerManager playerManager = null;
        // Uses the PluginHandler's PlayerManager when a handler is available, and the core
        // plugin's otherwise.
        PluginHandler pluginHandler = PluginHandler.getPluginHandler();
        if (pluginHandler != null) playerManager = pluginHandler.getPlayerManager();
        else playerManager = Main.getCore().getPlayerManager();
        return this.getLanguage(playerManager.getCorePlayer(player));
    }

    public Language getLanguage(CorePlayer player) {
        return this.languageExists(player.getLanguage()) ? this.getLanguage(player.getLanguage()) : this.getDefaultLanguage();
    }

    public Language getLanguage(String name) {
        for (Language lang : this.languages) {
            if (lang.getName().equalsIgnoreCase(name)) return lang;
        }
        return null;
    }

    public boolean languageExists(String name) {
        if (this.getLanguage(name) != null) return true;
        return false;
    }

    public Language getDefaultLanguage() {
        // Returns null when the configured name has not been registered.
        return this.getLanguage(Main.getCore().getConfigs().getString("default_language", "english"));
    }

    public String getString(String language, String path) {
        // When the named language is missing, this depends on the default language being
        // registered.
        return (this.languageExists(language) ? this.getLanguage(language) : this.getDefaultLanguage()).getString(path);
    }
}
