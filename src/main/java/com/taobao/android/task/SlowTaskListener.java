/*
 * Notified by TimedRunnable with itself and its run time in milliseconds.
 */
package com.taobao.android.task;

public interface SlowTaskListener {
    void onTaskSlow(Runnable runnable,long timeThreshold);
}
