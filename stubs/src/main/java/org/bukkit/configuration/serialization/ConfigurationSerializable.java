// Stand-in for the Bukkit API's org.bukkit.configuration.serialization.ConfigurationSerializable (no registry serves Bukkit).
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object that can be written to configuration files and object streams as a map. Implementations also provide
 * {@code static T deserialize(Map<String, Object>)}, {@code static T valueOf(Map<String, Object>)} or a
 * constructor taking that map.
 */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
