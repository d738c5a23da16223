// Stand-in for the Bukkit API's org.bukkit.configuration.MemoryConfiguration (no registry serves Bukkit).
package org.bukkit.configuration;

/** A configuration kept in memory. */
public class MemoryConfiguration extends MemorySection implements Configuration {

    protected Configuration defaults;

    public MemoryConfiguration() {
    }

    public MemoryConfiguration(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public void addDefault(String path, Object value) {
        // Unlike Bukkit, which rejects a null path, this stub never checks the path.
        if (defaults == null) {
            defaults = new MemoryConfiguration();
        }
        defaults.set(path, value);
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }
}
