package me.ele.hb.launch.impl;

import androidx.annotation.Keep;

import com.taobao.android.job.core.task.e_2;
import com.taobao.android.job.core.task.g_2;
import com.taobao.android.launcher.common.LauncherRuntime;

import coldstart.Stage;

/**
 * Kept so the task framework can find it after code shrinking.
 */
@Keep
public class HBColdTaskProvider implements g_2<String, Void> {

    /**
     * The launcher makes the provider before it runs a stage; the components the tasks look up
     * are registered then.
     */
    public HBColdTaskProvider() {
        HBColdComponents.register(LauncherRuntime.application);
    }

    @Override
    public e_2<String, Void> provideTask(String taskDesc) {
        // Looks up the task registered under taskDesc in Stage.TASKS.
        return Stage.TASKS.get(taskDesc);
    }
}
