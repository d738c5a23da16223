// Stand-in for the Bukkit API's org.bukkit.configuration.InvalidConfigurationException (no registry serves Bukkit).
package org.bukkit.configuration;

/** The text is not a valid configuration (e.g. broken YAML, or not a map at top level). */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }

    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
