// Stand-in for the Bukkit API's org.bukkit.util.io.Wrapper (no registry serves Bukkit).
package org.bukkit.util.io;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

/** The serialized form of a {@link ConfigurationSerializable} in a Bukkit object stream: its tagged map. */
final class Wrapper<T extends Map<String, ?> & Serializable> implements Serializable {

    private static final long serialVersionUID = -986209235411767547L;

    final T map;

    static Wrapper<LinkedHashMap<String, Object>> newWrapper(ConfigurationSerializable obj) {
        // Bukkit stores an immutable map here, not LinkedHashMap.
        return new Wrapper<>(new LinkedHashMap<>(ConfigurationSerialization.serializeObject(obj)));
    }

    private Wrapper(T map) {
        this.map = map;
    }
}
