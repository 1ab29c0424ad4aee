/*
 * Holds deferred tasks in a primary and a secondary queue and hands them out one at a time through
 * a(level), polling the queue chosen by level.
 */
package me.ele.altriax.launcher.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.job.core.TaskDeffer;
import com.taobao.android.job.core.task.e_2;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class QueuedTaskDeffer<T,R> implements TaskDeffer<T,R> {

    private static transient ISurgeon $surgeonFlag;

    /**
     * LinkedBlockingDeque with capacity 1, so this queue holds at most one task. offer on a full
     * queue returns false, add throws, and poll on an empty queue returns null.
     */
    private final Queue<e_2<T,R>> secondaryQueue = new LinkedBlockingDeque<>(1);

    private final Queue<e_2<T,R>> primaryQueue = new LinkedBlockingDeque<>(1);


    // Level 0 polls the primary queue, level 1 the secondary one; any other level yields null.
    @Override
    public e_2<T,R> a(int level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (e_2<T,R>) surgeon.surgeon$dispatch("2", new Object[]{this, level});
        }
        if (level == 0) {
            return primaryQueue.poll();
        }
        if (level == 1) {
            return secondaryQueue.poll();
        }
        return null;
    }
}
