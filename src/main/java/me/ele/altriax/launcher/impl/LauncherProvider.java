/*
 * Supplies the launcher's platform tasks as a new TaskMap, keyed by task name, built on every
 * platformTasks call.
 */
package me.ele.altriax.launcher.impl;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.android.job.core.task.e_2;
import com.taobao.android.job.core.task.g_2;

import java.util.Map;

public class LauncherProvider implements g_2<String, Void> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Map<String, e_2<String, Void>> platformTasks() {
        return new TaskMap(this);
    }
}
