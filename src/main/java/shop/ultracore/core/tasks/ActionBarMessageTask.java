/*
 * Synchronous Task that resends a fixed action-bar message to its player on every run, with no
 * start delay and a repeat delay of 2, until its end limit passes.
 */
package shop.ultracore.core.tasks;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.titles.Titles;
import shop.ultracore.core.schedulers.CoreTask;
import shop.ultracore.core.schedulers.SchedulerManager;

public class ActionBarMessageTask extends Task {

    private final String message;

    public ActionBarMessageTask(String message, long displayTime) {
        super(false, 0, 2);
        // displayTime is multiplied by 1000 before being stored as the end limit that
        // Task.getRunnable checks on every tick.
        setEndAfter(displayTime * 1000L);
        this.message = message;
    }

    @Override
    public void run(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
        Titles.sendActionbar(player,  message, -1);
    }

    @Override
    public void onTaskEnd(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) { }
}
