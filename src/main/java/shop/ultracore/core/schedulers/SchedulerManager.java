/*
 * Wraps the Bukkit scheduler for one plugin, passing each request on with that plugin as owner and
 * returning the Bukkit task id. Overloads that take a name also record a CoreTask pairing the name
 * with the id in a shared list. The alias and id lookups and the alias-based cancels read that
 * list. Most scheduling methods return -1 without scheduling once the plugin is disabled.
 */
package shop.ultracore.core.schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class SchedulerManager {

    private final JavaPlugin plugin;
    /**
     * Holds only named tasks; the unnamed scheduling calls never add here. Copy-on-write lets
     * loops run over a snapshot while other threads add or remove.
     */
    private final CopyOnWriteArrayList<CoreTask> tasks;
    private final BukkitScheduler bukkitScheduler;

    public SchedulerManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.bukkitScheduler = Bukkit.getScheduler();
        this.tasks = new CopyOnWriteArrayList<>();
    }

    public int createAsyncRepeatingScheduler(String name, Runnable runnable, long ticksBeforeStart, long ticksDelay) {
        int taskID = bukkitScheduler.scheduleAsyncRepeatingTask(plugin, runnable, ticksBeforeStart, ticksDelay);
        // Aliases are not checked for uniqueness, so a repeated name adds a second entry, and
        // alias lookups return the earlier one.
        this.tasks.add(new CoreTask(name, taskID));
        return taskID;
    }

    public int createAsyncRepeatingScheduler(Runnable runnable, long ticksBeforeStart, long ticksDelay) {
        // Bukkit rejects scheduling for a disabled plugin, so -1 is returned first to mean nothing
        // was scheduled.
        if (!plugin.isEnabled()) return -1;
        return bukkitScheduler.scheduleAsyncRepeatingTask(plugin, runnable, ticksBeforeStart, ticksDelay);
    }

    /**
     * The returned Future completes once the callable has run on the main server thread.
     */
    public Future<?> callSyncMethod(Callable<?> callable) {
        return bukkitScheduler.callSyncMethod(plugin, callable);
    }

    public int runTaskLater(Runnable runnable, long ticks) {
        if (!plugin.isEnabled()) return -1;
        return bukkitScheduler.runTaskLater(plugin, runnable, ticks).getTaskId();
    }

    public int runTaskLaterAsynchronously(Runnable runnable, long ticks) {
        if (!plugin.isEnabled()) return -1;
        return bukkitScheduler.runTaskLaterAsynchronously(plugin, runnable, ticks).getTaskId();
    }

    public int runTaskAsynchronously(Runnable runnable) {
        if (!plugin.isEnabled()) return -1;
        return bukkitScheduler.runTaskAsynchronously(plugin, runnable).getTaskId();
    }

    public int runTask(Runnable runnable) {
        if (!plugin.isEnabled()) return -1;
        return bukkitScheduler.runTask(plugin, runnable).getTaskId();
    }

    public int createSyncRepeatingTask(Runnable runnable, long ticksBeforeStart, long delay, String name) {
        if (!plugin.isEnabled()) return -1;
        int taskId = createSyncRepeatingTask(runnable, ticksBeforeStart, delay);
        this.tasks.add(new CoreTask(name, taskId));
        return taskId;
    }

    public int createSyncRepeatingTask(Runnable runnable, long ticksBeforeStart, long delay) {
        if (!plugin.isEnabled()) return -1;
        return bukkitScheduler.scheduleSyncRepeatingTask(plugin, runnable, ticksBeforeStart, delay);
    }

    @Deprecated
    public void cancelScheduler(String taskAlias) {
        cancelTask(taskAlias);
    }

    public void cancelTask(String taskAlias) {
        CoreTask task = getTask(taskAlias);
        if (task == null) return;
        cancelTask(task);
    }

    public void cancelTask(CoreTask task) {
        this.bukkitScheduler.cancelTask(task.getTaskId());
        // Removal relies on CoreTask equality to find the entry.
        tasks.remove(task);
    }

    /**
     * Cancels by raw id only, and any CoreTask entry with that id stays in the list.
     */
    public void cancelScheduler(int taskID) {
        bukkitScheduler.cancelTask(taskID);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public BukkitScheduler getBukkitScheduler() {
        return bukkitScheduler;
    }

    /**
     * Only named tasks are cancelled, and their entries stay in the list, so the lookups still
     * find them afterwards.
     */
    public void cancelAllTasks() {
        for (CoreTask task : tasks) {
            this.bukkitScheduler.cancelTask(task.getTaskId());
        }
    }

    /**
     * Scans in insertion order and returns the first match, or null. With entries "a"→5 and then
     * "a"→9, it returns the task with id 5.
     */
    public CoreTask getTask(String taskAlias) {
        for (CoreTask task : tasks) {
            if (task.getTaskAlias().equals(taskAlias)) {
                return task;
            }
        }
        return null;
    }

    public CoreTask getTask(int taskId) {
        for (CoreTask task : tasks) {
            if (task.getTaskId() == taskId) {
                return task;
            }
        }
        return null;
    }

    public int getTaskIdByName(String taskAlias) {
        CoreTask task = getTask(taskAlias);
        if (task == null) return -1;
        return task.getTaskId();
    }

    public boolean taskExistsByName(String taskAlias) {
        for (CoreTask task : tasks) {
            if (task.getTaskAlias().equals(taskAlias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, so a caller's changes also affect lookups and cancels.
     */
    public CopyOnWriteArrayList<CoreTask> getTasks() {
        return tasks;
    }

}
