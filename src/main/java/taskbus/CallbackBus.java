package taskbus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.ExpressionLog;
import me.ele.hb.schedule.task.ScheduleTask;

/**
 * Runs the prefetch tasks pages hand over, one after another off the main thread.
 */
public class CallbackBus {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Runs the task as a manual run triggered by the given caller. */
    public static void submit(String trigger, ScheduleTask task) {
        executor.execute(() -> {
            try {
                task.execute(trigger, true);
            } catch (Exception e) {
                ExpressionLog.error("CallbackBus", "task failed: " + task.context, e);
            }
        });
    }
}
