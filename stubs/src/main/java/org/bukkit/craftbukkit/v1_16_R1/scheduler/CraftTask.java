// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scheduler.CraftTask (no registry serves CraftBukkit):
// one scheduled task (id, owner, next tick, period; cancellable).
package org.bukkit.craftbukkit.v1_16_R1.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {

    private final CraftScheduler scheduler;
    private final int id;
    private final Plugin owner;
    private final Runnable task;
    private final boolean sync;
    final long period;
    volatile long nextRun;
    private volatile boolean cancelled;

    CraftTask(CraftScheduler scheduler, int id, Plugin owner, Runnable task, boolean sync, long period) {
        this.scheduler = scheduler;
        this.id = id;
        this.owner = owner;
        this.task = task;
        this.sync = sync;
        this.period = period;
    }

    void runSafely() {
        if (cancelled) return;
        try {
            task.run();
        } catch (RuntimeException | Error e) {
            owner.getLogger().warning("Task #" + id + " for " + owner.getName() + " generated an exception: " + e);
            // The stack trace goes to standard error here rather than into the plugin's logger
            // with the warning, as CraftBukkit's scheduler does.
            e.printStackTrace();
        }
    }

    public int getTaskId() {
        return id;
    }

    public Plugin getOwner() {
        return owner;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancel0();
        scheduler.remove(this);
    }

    void cancel0() {
        cancelled = true;
    }
}
