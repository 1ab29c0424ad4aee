/*
 * Passes one page-appear event, read from the task it was built with, to every registered
 * observer, and does nothing once the weakly held page has been collected.
 */
package app.tracking;

import util.Logger2;

public class PageAppearNotifier implements Runnable {
    final PageAppearTask task;
    PageAppearNotifier(PageAppearTask pageAppearTask) {
        this.task= pageAppearTask;
    }


    @Override
    public void run() {
        try {
            if (task.reference.get() != null) {
                Object object = task.reference.get();
                for (final ExposureObserver exposureObserver : task.provider.observers.values()) {
                    exposureObserver.pageAppear(task.tracker, object, task.pageName, task.flag);
                }
            }
        } catch (Throwable throwable) {
            Logger2.error("wm.WMCEPLTrackerDataProvider", "onUTPageAppear error", throwable);
        }
    }
}
