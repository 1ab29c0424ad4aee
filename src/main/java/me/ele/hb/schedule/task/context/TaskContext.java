/*
 * Holds the fields shared by the scheduled task contexts (type, version, trigger, business code,
 * run count, manual flag and an optional listener), which subclasses extend with their own params.
 * The instance initializer sets version to "1" and runTimes to -1 for every new object, subclasses
 * included, because instance initializers run in each constructor. toString prints the identifying
 * fields unless the $surgeonFlag hook takes over.
 */
package me.ele.hb.schedule.task.context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import tasklistener.TaskListener;

/**
 * 记录任务执行过程中需要的context
 *
 */
@Keep
public class TaskContext {
    private static transient ISurgeon $surgeonFlag;
    public String type;
    public String version;
    public String trigger;
    public String bizCode;

    /**
     * 当前任务的执行次数
     */
    public int runTimes;
    public boolean isManualTask = false;

    @Nullable
    public TaskListener taskListener;

    {
        version = "1";
        runTimes = -1;
    }

    @Override
    public String toString() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (String) $change.surgeon$dispatch("1", new Object[]{this});
        }
        return "type=" + type +
                ", version=" + version +
                ", trigger=" + trigger +
                ", bizCode=" + bizCode +
                ", isManualTask=" + isManualTask;
    }

}
