/*
 * Watches activity starts and stops to detect foreground and background: the first start posts a
 * task to the event queue that reports installed apps and the stored counters then syncs, and the
 * last stop syncs.
 */
package me.ele.gandalf;

import android.app.Activity;

import me.ele.foundation.FrameworkApp;
import me.ele.util.SimpleActivityLifecycleCallbacks;

class GandalfLifeCycleCallbacks extends SimpleActivityLifecycleCallbacks {
    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the superclass call, while the count still reflects the state before this
        // activity started.
        if (getStartedActivityCount() == 0) {
            EventQueue eventQueue = Gandalf.getEventQueue();
            eventQueue.post(new AppStartTask());
        }
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        if (getStartedActivityCount() == 0) {
            Gandalf.sync();
        }
    }

    private static class AppStartTask implements Runnable {
        @Override
        public void run() {
            Gandalf.trackerInstalledApp();
            Gandalf.trackFrameWork(FrameworkApp.TRACKER, GandalfCounter.EVENT_NAME, GandalfCounter.getTrackerCounts());
            Gandalf.sync();
        }
    }
}
