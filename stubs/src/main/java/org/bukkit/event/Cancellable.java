// Stand-in for the Bukkit API's org.bukkit.event.Cancellable (no registry serves Bukkit).
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
