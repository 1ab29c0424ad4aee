package me.ele.hb.schedule.task;

import me.ele.hb.schedule.task.context.TaskContext;

/**
 * A prefetch task: what it fetches is in its context; execute runs it once more, counting its runs.
 */
public abstract class ScheduleTask {

    public final String id;
    public final TaskContext context;

    protected ScheduleTask(String id, TaskContext context) {
        this.id = id;
        this.context = context;
    }

    /**
     * Runs the task for the given trigger; manual runs are the ones a page asked for.
     */
    public void execute(String trigger, boolean manual) {
        context.trigger = trigger;
        context.isManualTask = manual;
        context.runTimes++;
        run();
    }

    protected abstract void run();
}
