// Stand-in for the Bukkit API's org.bukkit.configuration.Configuration (no registry serves Bukkit).
package org.bukkit.configuration;

/** A root section that may have defaults (another configuration consulted for missing values). */
public interface Configuration extends ConfigurationSection {

    @Override
    void addDefault(String path, Object value);

    Configuration getDefaults();
}
