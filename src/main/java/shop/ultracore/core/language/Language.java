/*
 * Holds one language's messages in a config file registered under languages with the language's
 * name. The constructor seeds default messages for the language command and then generates the
 * config. Lookups read strings from that config and format them with placeholders. A key missing
 * here is logged to the console and, when a manager and a different default language exist, is
 * resolved from the default language instead. The remaining methods pass straight through to the
 * config.
 */
package shop.ultracore.core.language;

import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;
import it.ralrator.utilities.parameter.Parameter;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.configs.ConfigManager;

public class Language {

    private final LanguageManager languageManager;
    private final String name;
    private final Config config;

    public Language(LanguageManager languageManager, ConfigManager configManager, String name) {
        this.languageManager = languageManager;
        this.name = name;
        // The config has to exist before any default is added, since every addDefault call writes
        // into it.
        this.config = configManager.registerConfig("languages", name);
        this.addDefault("language_command.not_valid", "&cThe language &e{language}&c is not valid.");
        this.addDefault("language_command.changed.you", "&aYour new language is &e{language}&a.");
        this.addDefault("language_command.changed.other", "&6{player}&a's new language is &e{language}&a.");
        this.addDefault("language_command.list", "&aHere's a list of languages (&6{language_amount}&a): &e{languages}");
        this.addDefault("language_command.list_separator", "&f, &e");
        this.addDefault("language_command.player_offline", "&cThe player &e{player}&c is not online.");
        // Runs after all defaults above are registered, so they are already in place when the
        // config is generated.
        this.generateConfig();
    }

    @Deprecated
    public void addDefault() {
    }

    public void addDefault(String path, List<String> value) {
        this.config.addDefault(path, value);
    }

    public void addDefault(String path, String value) {
        this.config.addDefault(path, value);
    }

    public void generateConfig() {
        this.config.generateConfigs();
    }

    /**
     * When generate is true the config is generated first. Deletion happens only if the config
     * reports that it exists.
     */
    public void delete(boolean generate) {
        if (generate) this.generateConfig();
        if (this.config.exists()) this.config.delete();
    }

    public String getName() {
        return this.name;
    }

    public Config getLanguageConfig() {
        return this.config;
    }

    public String getString(String key, PlaceHolder... placeHolders) {
        return this.getString(key, null, placeHolders);
    }

    public String getString(String key, Object defaultValue, PlaceHolder... placeHolders) {
        // A default that is not a String, including null, is replaced by null, so only String
        // defaults reach the config lookup.
        String value = this.config.getString(key, defaultValue instanceof String ? (String) defaultValue : null);
        if (value == null) {
            Bukkit.getConsoleSender().sendMessage(Formatter.formatTextDefault("Key: % has no value for the language %", key, this.config.getFileName()));
            // Language does not override equals, so this is an identity check. It keeps the
            // default language from retrying itself on its own missing keys.
            if (this.languageManager != null && this.languageManager.getDefaultLanguage() != null && !this.languageManager.getDefaultLanguage().equals(this)) {
                // The fallback gets the same default and placeholders and formats the result
                // itself.
                return this.languageManager.getDefaultLanguage().getString(key, defaultValue, placeHolders);
            }
        }
        return Formatter.formatTextDefault(value, placeHolders);
    }

    /**
     * Passes true for colors.
     */
    public List<String> getStringList(String key, PlaceHolder... placeHolders) {
        return this.getStringList(key, true, placeHolders);
    }

    public List<String> getStringList(String key, boolean colors, PlaceHolder... placeHolders) {
        return this.config.getStringList(key, colors, placeHolders);
    }

    public void set(String path, String value) {
        this.config.set(path, value);
    }

    /**
     * Returns the same object as getLanguageConfig.
     */
    public Config getConfig() {
        return this.config;
    }

    public void saveFromResources(PluginHandler pluginHandler) throws IOException {
        this.config.saveFromResources(pluginHandler);
    }

    public <T> T getDefault(String path, Class<T> tClass) {
        return this.config.getDefault(path, tClass);
    }

    public Object getDefaultObject(String path) {
        return this.config.getDefaultObject(path);
    }

    public Object getDefaultObject(String path, Parameter.Type type) {
        return this.config.getDefaultObject(path, type);
    }
}
