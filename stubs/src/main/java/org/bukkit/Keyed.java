// Stand-in for the Bukkit API's org.bukkit.Keyed (no registry serves Bukkit).
package org.bukkit;

/** Something identified by a {@link NamespacedKey}. */
public interface Keyed {

    NamespacedKey getKey();
}
