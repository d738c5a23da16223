/*
 * Base for repeating per-player jobs: a subclass supplies run and onTaskEnd, and execute schedules
 * one CoreTask per player through the SchedulerManager, sync or async. Each Runnable from
 * getRunnable calls start on the first tick of its CoreTask, then on every tick either calls run
 * or, once the end limit passes or a stop is requested, calls onTaskEnd and cancels itself. The
 * delays, end limit and stop flag live on the Task and are shared by every CoreTask it created.
 */
package shop.ultracore.core.tasks;

import it.ralrator.utilities.parameter.Parameter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import shop.ultracore.core.Main;
import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.schedulers.CoreTask;
import shop.ultracore.core.schedulers.SchedulerManager;

public abstract class Task {

    protected boolean asynchronous;
    protected long startDelay, repeatingDelay, endAfter;
    /**
     * Read by every runnable this Task created, so setting it ends all of them on their next tick.
     */
    protected AtomicBoolean shouldStop;
    /**
     * Taken from the PluginHandler at construction; execute schedules with it, while the lifecycle
     * methods receive the manager given to getRunnable.
     */
    protected final SchedulerManager schedulerManager;

    public Task(boolean asynchronous, long startDelay, long repeatingDelay) {
        this.asynchronous = asynchronous;
        this.startDelay = startDelay;
        this.repeatingDelay = repeatingDelay;
        this.shouldStop = new AtomicBoolean();
        this.schedulerManager = PluginHandler.getPluginHandler().getSchedulerManager();
    }

    public boolean isAsynchronous() {
        return asynchronous;
    }

    public void setAsynchronous(boolean asynchronous) {
        this.asynchronous = asynchronous;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getRepeatingDelay() {
        return repeatingDelay;
    }

    public void setRepeatingDelay(long repeatingDelay) {
        this.repeatingDelay = repeatingDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public long getEndAfter() {
        return endAfter;
    }

    /**
     * Zero means no time limit, because getRunnable skips the time check when it is 0.
     */
    public void setEndAfter(long endAfter) {
        this.endAfter = endAfter;
    }

    public boolean getShouldStop() {
        return shouldStop.get();
    }

    public void setShouldStop(boolean shouldStop) {
        this.shouldStop.set(shouldStop);
    }

    public void start(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {}

    public abstract void run(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player);

    public abstract void onTaskEnd(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player);

    public static Runnable getRunnable(Task task, CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
        return () -> {
            // hasStarted guards the start hook so it runs only on the first tick of each CoreTask.
            if (!coreTask.hasStarted()) {
                coreTask.start();
                task.start(coreTask, schedulerManager, player);
            }
            // Since && binds tighter than ||, this reads as (limit set and time used up) or stop
            // flag or CoreTask not running or CoreTask asked to stop.
            if (task.getEndAfter() != 0L && coreTask.getTimer().getSecondsLeft(task.getEndAfter()) <= 0L || task.getShouldStop() || !coreTask.isRunning() || coreTask.shouldStop()) {
                // Exceptions from onTaskEnd are only printed, so the stop and cancel below still
                // happen.
                try {
                    task.onTaskEnd(coreTask, schedulerManager, player);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                coreTask.stop();
                schedulerManager.cancelTask(coreTask);
                return;
            }
            // A failing run is printed and the schedule keeps repeating.
            try {
                task.run(coreTask, schedulerManager, player);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }

    public String getCustomInfoKey(CoreTask coreTask, String key) {
        // The CoreTask id keeps two countdowns on the same player apart, e.g.
        // "countdown.42.previous_level".
        return "countdown." + coreTask.getTaskId() + "." + key;
    }

    public CoreTask[] execute(CorePlayer... corePlayers) {
        PossibleNullException.throwIfNull(
                new Parameter("CorePlayers", corePlayers)
        );

        // The returned array is in the same order as the players passed in.
        CoreTask[] coreTasks = new CoreTask[corePlayers.length];
        int index = 0;

        for (CorePlayer player : corePlayers) {
            CoreTask coreTask = new CoreTask();

            if (asynchronous) {
                coreTask.setTaskId(schedulerManager.createAsyncRepeatingScheduler(
                        getRunnable(this, coreTask, schedulerManager, player),
                        this.startDelay,
                        this.repeatingDelay
                ));
            } else {
                coreTask.setTaskId(schedulerManager.createSyncRepeatingTask(
                        getRunnable(this, coreTask, schedulerManager, player),
                        this.startDelay,
                        this.repeatingDelay
                ));
            }
            coreTasks[index++] = coreTask;
        }
        return coreTasks;
    }

    public void execute(List<CorePlayer> corePlayers) {
        // The CoreTask array is dropped here.
        execute(corePlayers.toArray(new CorePlayer[0]));
    }

    public void executeForEveryone(PlayerManager playerManager) {
        execute(playerManager.getCorePlayers());
    }

    public void executeForEveryone() {
        execute(Main.getCore().getPlayerManager().getCorePlayers());
    }
}
