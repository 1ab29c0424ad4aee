/*
 * Hands out a trace id of the form "n1.<millis>.<Android ID>" while the
 * ltracker_switch_opentraceid switch is "1". A call that finds the cache empty builds and caches a
 * new id, then schedules a task that empties the cache after the configured delay, so calls inside
 * that window share one id. With the switch off, the cached value is returned unchanged.
 */
package com.ralrolia.android.ltracker.open;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;

import app.util2.StringUtils2;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class OpenTrace {
    private static String openTraceId = "";

    // Clears the cached trace id once the delay has passed, then stops itself
    private static class FutureTask implements Runnable {
        public Future future;
        @Override
        public void run() {
            openTraceId = "";
            if (future != null && !future.isCancelled()) {
                future.cancel(true);
            }
        }
    }

    public static String getOpenTraceId() {
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_opentraceid")) {
            if (StringUtils2.isEmpty(openTraceId)) {
                String rnd1 = "n1." + System.currentTimeMillis() + "." + LTrackerUtils.getAndroidID(LTracker.getApplication());
                openTraceId = rnd1;

                int delay = 80;

                try{
                    // A missing or non-numeric value makes parseInt throw NumberFormatException,
                    // which leaves the 80 ms default in place.
                    delay = Integer.parseInt(UTMonitorSwitcher.getLTrackerConfig(UTMonitorSwitcher.MONITOR_OPENTRACEID_DELAY));
                }catch (NumberFormatException e){
                }

                FutureTask task = new FutureTask();
                // The task keeps its own Future so that its first run can cancel the repeating
                // schedule.
                task.future = LTracker.getThreadService().scheduleWithFixedDelay(task, delay, delay, TimeUnit.MILLISECONDS);
            }
        }
        return openTraceId;
    }
}
