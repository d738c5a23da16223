// Stand-in for the Bukkit API's org.bukkit.NamespacedKey (no registry serves Bukkit).
package org.bukkit;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

/** A "namespace:key" identifier; plugin keys use the lower-cased plugin name as namespace. */
public final class NamespacedKey {

    public static final String MINECRAFT = "minecraft";

    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        this.namespace = check(namespace, "[a-z0-9._-]+", "namespace");
        this.key = check(key, "[a-z0-9/._-]+", "key");
    }

    public NamespacedKey(Plugin plugin, String key) {
        // A null plugin or key throws NullPointerException here, where Bukkit rejects it with
        // IllegalArgumentException.
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    private static String check(String value, String pattern, String what) {
        if (value == null || !value.matches(pattern)) {
            throw new IllegalArgumentException("Invalid " + what + ". Must be " + pattern + ": " + value);
        }
        return value;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey && namespace.equals(((NamespacedKey) o).namespace) && key.equals(((NamespacedKey) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
