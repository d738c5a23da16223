// Stand-in for the Bukkit API's org.bukkit.configuration.ConfigurationOptions (no registry serves Bukkit).
package org.bukkit.configuration;

/** Options of a configuration. */
public class ConfigurationOptions {

    private final Configuration configuration;
    private boolean copyDefaults;

    protected ConfigurationOptions(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration configuration() {
        return configuration;
    }

    /** When true, default values count as set: they appear in getKeys/getValues and are saved. */
    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
