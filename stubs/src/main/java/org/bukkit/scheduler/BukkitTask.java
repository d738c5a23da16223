// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitTask (no registry serves Bukkit).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {

    int getTaskId();

    Plugin getOwner();

    boolean isSync();

    boolean isCancelled();

    void cancel();
}
