// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.scheduler.CraftScheduler (no registry serves CraftBukkit):
// a main thread ticking 20 times a second runs the sync tasks that are due; async tasks run on a thread pool.
package org.bukkit.craftbukkit.v1_16_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {

    private static final long TICK_NANOS = 50_000_000L;

    private final CraftServer server;
    private final AtomicInteger ids = new AtomicInteger();
    private final List<CraftTask> tasks = new ArrayList<>();
    private final LinkedBlockingQueue<Runnable> jobs = new LinkedBlockingQueue<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Thread mainThread;
    private volatile boolean running;
    private volatile long currentTick;

    public CraftScheduler(CraftServer server) {
        this.server = server;
    }

    // ---- the main thread -------------------------------------------------------------------------------------

    public void startMainThread() {
        running = true;
        mainThread = new Thread(this::loop, "Server thread");
        mainThread.setDaemon(true);
        mainThread.start();
    }

    public void stopMainThread() {
        running = false;
        Thread thread = mainThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (tasks) {
            for (CraftTask task : tasks) task.cancel0();
            tasks.clear();
        }
        async.shutdown();
        try {
            async.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        async.shutdownNow();
        mainThread = null;
    }

    private void loop() {
        long next = System.nanoTime();
        while (running) {
            Runnable job;
            while ((job = jobs.poll()) != null) job.run();
            runDueTasks();
            server.endOfTick();
            synchronized (this) {
                currentTick++;
                notifyAll();
            }
            next += TICK_NANOS;
            long wait = next - System.nanoTime();
            if (wait < -20 * TICK_NANOS) next = System.nanoTime();
            try {
                if (wait > 0) {
                    job = jobs.poll(wait, TimeUnit.NANOSECONDS);
                    if (job != null) {
                        job.run();
                        long rest = next - System.nanoTime();
                        while (rest > 0 && (job = jobs.poll(rest, TimeUnit.NANOSECONDS)) != null) {
                            job.run();
                            rest = next - System.nanoTime();
                        }
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
        Runnable job;
        while ((job = jobs.poll()) != null) job.run();
    }

    private void runDueTasks() {
        List<CraftTask> due = new ArrayList<>();
        synchronized (tasks) {
            for (CraftTask task : tasks) if (task.nextRun <= currentTick) due.add(task);
        }
        for (CraftTask task : due) {
            if (task.isCancelled()) continue;
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else remove(task);
            if (task.isSync()) task.runSafely();
            else async.execute(task::runSafely);
        }
    }

    void remove(CraftTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    public boolean isMainThread() {
        return Thread.currentThread() == mainThread;
    }

    /** Runs the job on the main thread (at once when called there) and waits for it; its exceptions are printed. */
    public void callOnMainThread(Runnable job) {
        if (isMainThread() || mainThread == null) {
            runJob(job);
            return;
        }
        FutureTask<Void> future = new FutureTask<>(() -> runJob(job), null);
        jobs.add(future);
        try {
            future.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void runJob(Runnable job) {
        try {
            job.run();
        } catch (RuntimeException | Error e) {
            server.getLogger().severe("Error on the server thread: " + e);
            e.printStackTrace();
        }
    }

    /** Waits until the main thread has completed the given number of further ticks. */
    public void waitTicks(long ticks) {
        if (isMainThread() || mainThread == null) return;
        synchronized (this) {
            long target = currentTick + ticks + 1;
            while (running && currentTick < target) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    // ---- BukkitScheduler --------------------------------------------------------------------------------------

    private CraftTask schedule(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (task == null) throw new IllegalArgumentException("Task cannot be null");
        // CraftBukkit throws IllegalPluginAccessException for a disabled plugin; this stub throws
        // IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        // A period of 0 or less makes a one-shot task here. CraftBukkit turns a period of 0 into
        // 1, so the task repeats every tick.
        CraftTask craftTask = new CraftTask(this, ids.incrementAndGet(), plugin, task, sync, period <= 0 ? -1 : period);
        // due at the tick loop's next pass when the delay is 0 or 1 tick
        craftTask.nextRun = currentTick + Math.max(1, delay) - 1;
        synchronized (tasks) {
            tasks.add(craftTask);
        }
        return craftTask;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, false, delay, -1);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1).getTaskId();
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, period).getTaskId();
    }

    @Deprecated
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, period).getTaskId();
    }

    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        schedule(plugin, future, true, 0, -1);
        return future;
    }

    public void cancelTask(int taskId) {
        synchronized (tasks) {
            for (CraftTask task : new ArrayList<>(tasks)) if (task.getTaskId() == taskId) task.cancel();
        }
    }

    public void cancelTasks(Plugin plugin) {
        synchronized (tasks) {
            for (CraftTask task : new ArrayList<>(tasks)) if (task.getOwner() == plugin) task.cancel();
        }
    }
}
