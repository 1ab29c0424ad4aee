package schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.ExpressionUrls;
import me.ele.hb.schedule.task.ScheduleTask;

/**
 * The prefetch tasks by the page address they fill.
 */
public class ScheduleTaskRegistry {

    private static final Map<String, ScheduleTask> tasks = new ConcurrentHashMap<>();

    public static void register(String url, ScheduleTask task) {
        tasks.put(ExpressionUrls.normalize(url), task);
    }

    public static ScheduleTask findTask(String url) {
        return url == null ? null : tasks.get(url);
    }
}
