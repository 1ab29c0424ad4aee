/*
 * Records a run's start and end times, how many tasks there were and how many executed, plus a
 * mutable flag for main-thread execution. Instances are built only through the two factories, and
 * createSingle fixes both counts to one, as used for a single task's result.
 */
package com.taobao.android.job.core.task;

import androidx.annotation.NonNull;

public class ExecutionSummary {

    public final long startTime;
    public final long endTime;
    public final int total;
    public final int executed;
    /**
     * This is the only mutable field; it is set after construction and defaults to false.
     */
    public boolean isMainThread = false;

    private ExecutionSummary(int total, int executed, long startTime, long endTime) {
        this.total = total;
        this.executed = executed;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "ExecutionSummary{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + timing.FilterUpdateCallback.duration(startTime, endTime) +
                ", total=" + total +
                ", executed=" + executed +
                ", isMainThread=" + (isMainThread ? 1 : 0) +
                '}';
    }

    public static ExecutionSummary create(int total, int executed, long startTime, long endTime) {
        return new ExecutionSummary(total, executed, startTime, endTime);
    }

    public static ExecutionSummary createSingle(long start, long end) {
        return new ExecutionSummary(1, 1, start, end);
    }
}
