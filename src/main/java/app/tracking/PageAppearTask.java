/*
 * Holds the arguments of one page-appear callback. When run, it schedules a PageAppearNotifier on
 * TaskExecutor, so the observer calls happen in a later task rather than in this run.
 */
package app.tracking;

import com.ut.mini.UTTracker;

import java.lang.ref.WeakReference;

import app.config4.TaskExecutor;

public class PageAppearTask implements Runnable {
    PageAppearTask(TrackerDataProvider trackerDataProvider, WeakReference weakReference,
        UTTracker utTracker, String s, boolean isTrackInstance) {
        this.provider = trackerDataProvider;
        this.reference = weakReference;
        this.tracker = utTracker;
        this.pageName = s;
        this.flag = isTrackInstance;
    }

    final TrackerDataProvider provider;

    final WeakReference reference;

    final UTTracker tracker;

    final String pageName;

    final boolean flag;

    @Override
    public void run() {
        // The notifier reads these same final fields, so they must be set before this runs.
        TaskExecutor.execute(new PageAppearNotifier(this));
    }
}
