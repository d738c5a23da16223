// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitTask (no registry serves Bukkit).
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();
}
