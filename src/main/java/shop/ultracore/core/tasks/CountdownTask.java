/*
 * Countdown shown on a player's experience bar: start saves the current level, each run sets the
 * level and bar from the time left, and onTaskEnd restores the saved level, clears the bar and may
 * run a callback.
 */
package shop.ultracore.core.tasks;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.schedulers.CoreTask;
import shop.ultracore.core.schedulers.SchedulerManager;

public class CountdownTask extends Task {

    private final Runnable runOnEnd;

    public CountdownTask(long startDelay, long repeatingDelay, int countdownTime, Runnable runOnEnd) {
        // Defaults to asynchronous scheduling.
        this(true, startDelay, repeatingDelay, countdownTime, runOnEnd);
    }

    public CountdownTask(boolean asynchronous, long startDelay, long repeatingDelay, int countdownTime, Runnable runOnEnd) {
        super(asynchronous, startDelay, repeatingDelay);
        setEndAfter(countdownTime * 1000L);
        this.runOnEnd = runOnEnd;
    }

    @Override
    public void start(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
        player.setCustomInfo(getCustomInfoKey(coreTask, "previous_level"), player.getLevel());
    }

    @Override
    public void run(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
        updateLevel(coreTask, player);
    }

    @Override
    public void onTaskEnd(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
        // The callback runs only when neither this Task's shared stop flag nor the CoreTask's stop
        // request is set, so a stopped countdown ends without it.
        if (runOnEnd != null && !shouldStop.get() && !coreTask.shouldStop()) {
            runOnEnd.run();
        }
        player.setExp(0f);
        player.setLevel((Integer) player.getCustomInfo(getCustomInfoKey(coreTask, "previous_level")));
    }

    private void updateLevel(CoreTask coreTask, CorePlayer player) {
        // The time left is divided by 1000 for the level and by endAfter for the bar fraction, so
        // it is used in endAfter's unit; with endAfter 10000 and 4500 left, the level is 4 and the
        // bar 0.45.
        double timeLeft = coreTask.getTimer().getSecondsLeft(getEndAfter());
        float amount = (float) timeLeft / getEndAfter();
        player.setLevel((int) (timeLeft / 1000.0));
        // Past the limit the time left can be negative, and the bar fraction is clamped to 0.
        if (amount < 0f) {
            amount = 0f;
        }
        player.setExp(amount);
    }
}
