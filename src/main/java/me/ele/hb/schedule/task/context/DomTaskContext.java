/*
 * Extends TaskContext with a nested DomParams holder of plain public fields (a protocol URL, two
 * cache durations and a minimum re-run interval) that callers fill and read directly; no logic
 * runs here.
 */
package me.ele.hb.schedule.task.context;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

/**
 * @description: 控制dom tree调度
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DomTaskContext extends TaskContext {
    public DomParams params;

    @Keep
    public static class DomParams {
        public String url;//查询的协议地址
        /**
         * 内存缓存时间
         */
        public long memoryTimeout;
        /**
         * 磁盘缓存时间
         */
        public long diskTimeout;
        /**
         * 上一次更新成功后的最小更新间隔
         */
        public long minExecuteInterval;
    }
}
