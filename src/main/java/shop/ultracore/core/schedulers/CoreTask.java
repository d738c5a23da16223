/*
 * Tracks the lifecycle of one scheduled task: an optional alias, a settable numeric id, a timer
 * and three thread-safe flags. start marks the task started and running and resets the timer.
 * requestStop only raises a flag that shouldStop reports, so the task's own code must poll it and
 * then call stop, which clears running and records the completion time.
 */
package shop.ultracore.core.schedulers;

import it.ralrator.utilities.time.Timer;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTask {
    private final String taskAlias;
    private int taskId;

    private final Timer timer;
    private final AtomicBoolean started;
    private final AtomicBoolean running;
    private final AtomicBoolean stopRequested;
    
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set only by stop; it reads 0 until
     * then.
     */
    private long completionTime;

    public CoreTask() {
        // Chains to the two-argument constructor with a null alias and id 0.
        this(null);
    }

    public CoreTask(int taskId) {
        this(null, taskId);
    }

    public CoreTask(String taskAlias) {
        this(taskAlias, 0);
    }

    public CoreTask(String taskAlias, int taskId) {
        this.taskAlias = taskAlias;
        this.taskId = taskId;

        this.timer = new Timer(true);
        this.started = new AtomicBoolean();
        this.running = new AtomicBoolean();
        this.stopRequested = new AtomicBoolean();
    }

    public String getTaskAlias() {
        return taskAlias;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void start() {
        // started is never cleared, so hasStarted stays true after stop.
        this.started.set(true);
        this.running.set(true);
        this.timer.reset();
    }

    public boolean hasStarted() {
        return started.get();
    }

    public boolean isRunning() {
        return running.get();
    }

    public void requestStop() {
        // running stays true here; only stop clears it.
        stopRequested.set(true);
    }

    public void stop() {
        this.completionTime = System.currentTimeMillis();
        this.running.set(false);
    }

    public long getCompletionTime() {
        return completionTime;
    }

    public Timer getTimer() {
        return timer;
    }

    public boolean shouldStop() {
        return stopRequested.get();
    }
}
