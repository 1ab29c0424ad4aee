package me.ele.altriax.launcher.impl;

import android.os.SystemClock;

import com.taobao.android.job.core.task.ActivityStack;
import com.taobao.android.job.core.task.e_2;
import com.taobao.android.launcher.common.LauncherRuntime;

import report.ErrorReporter;

/**
 * Runs a launch task, records how long it took and reports what it throws, so that one failing
 * task does not stop the others.
 */
class DecoratedTask extends ActivityStack<String, Void> {

    DecoratedTask(e_2<String, Void> task) {
        super(task);
    }

    @Override
    public Void execute() {
        long start = SystemClock.uptimeMillis();
        try {
            super.execute();
        } catch (Throwable e) {
            ErrorReporter.report(LauncherRuntime.context, getId(), e);
        }
        LauncherRuntime.longCounters.put(getId(), SystemClock.uptimeMillis() - start);
        return null;
    }
}
