/*
 * Measures how long pages stay visible and reports it as page lifecycle events. loadConfigs fills
 * a set of thresholds. onPageResume pairs the thresholds matching a page's spmB with a per-page
 * counter and schedules a task every sampleIntervalMs on the tracker thread service. Each tick
 * advances the counters, reports each threshold once when it is passed, and reports the running
 * page total. onPagePause cancels the schedule, and onPageDestroy also drops the task and the
 * counter. Tasks are keyed by spmB while counters are keyed by page and spmB, so a resumed page
 * continues its earlier total.
 */
package page.stay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.uef.EventManager;
import com.ralrolia.android.uef.UEFEvent;
import com.ralrolia.android.uef.UEFManager;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stayconfig.StayConfig;

public class PageStayTracker {
    private static PageStayTracker instance;
    /**
     * Threshold configs filled by loadConfigs. Tasks change these objects directly, so every task
     * for the same spmB shares their duration and reached state.
     */
    private Set<StayConfig> stayConfigs = new HashSet();
    private Map<String, StayConfig> pageConfigs = new HashMap();
    private final Map<String, PageStayTask> pageTasks = new ConcurrentHashMap();
    /**
     * Tick length: every run adds this to each counter, so durations move in 1000 ms steps.
     */
    private static long sampleIntervalMs = 1000;
    /**
     * Per-page cap of 1800000 ms, reached after 1800 ticks, at which point the task cancels its
     * own schedule.
     */
    private static long maxStayMs = 1800000;

    public final void onPageStart(Object page, String spmB) {
    }

    private static final class PageStayTask implements Runnable {
        private List<StayConfig> configs;
        /**
         * Set once all thresholds are reached; after that, run only advances the page total.
         */
        private boolean finished;
        private Future future;
        private StayConfig pageStay;
        private WeakReference<Object> pageRef;

        public PageStayTask(WeakReference<Object> weakReference, List<StayConfig> list, StayConfig stayConfig) {
            this.pageRef = weakReference;
            this.configs = list;
            this.pageStay = stayConfig;
        }

        private void cancelFuture() {
            Future future = this.future;
            if (future != null && !future.isCancelled()) {
                // Passes true so that a run already in progress may be interrupted.
                this.future.cancel(true);
            }
        }

        private void stopAll() {
            Iterator<StayConfig> it = this.configs.iterator();
            while (it.hasNext()) {
                it.next().reset();
            }
        }

        private void reportStay(Object page, String eventName, StayConfig stayConfig) {
            // Nothing is sent once the page has been garbage collected, because the weak reference
            // then yields null.
            if (page == null || StringUtils2.isEmpty(eventName)) {
                return;
            }
            UEFEvent event = UEFManager.createPageLifecycleEvent(page, eventName);
            event.updateProperty("_uef_ps_interval", String.valueOf(stayConfig.interval));
            event.updateProperty("_uef_ps_duration", String.valueOf(stayConfig.duration));
            EventManager.getInstance().updateEvent(event, true);
        }

        @Override // java.lang.Runnable
        public void run() {
            if (!this.finished) {
                boolean allReached = true;
                for (StayConfig stayConfig : this.configs) {
                    if (!stayConfig.reached) {
                        // With interval 2500 the counter reads 1000, 2000, then 3000 on the third
                        // tick, which is reported with duration 3000.
                        long duration = stayConfig.duration + PageStayTracker.sampleIntervalMs;
                        stayConfig.duration = duration;
                        if (duration >= stayConfig.interval) {
                            stayConfig.reached = true;
                            // The copy freezes the values sent, since the shared config keeps
                            // changing on later ticks.
                            StayConfig snapshot = new StayConfig();
                            snapshot.interval = stayConfig.interval;
                            snapshot.duration = stayConfig.duration;
                            reportStay(this.pageRef.get(), "pageStay", snapshot);
                        }
                    }
                    allReached &= stayConfig.reached;
                }
                // An empty threshold list leaves allReached true, so the task finishes on its
                // first tick.
                if (allReached) {
                    stopAll();
                    this.finished = true;
                }
            }
            StayConfig current = this.pageStay;
            // Runs on every tick, finished or not, so pageStayRun is sent once per second until
            // the cap is reached.
            current.duration += PageStayTracker.sampleIntervalMs;
            StayConfig pageSnapshot = new StayConfig();
            StayConfig source = this.pageStay;
            pageSnapshot.interval = source.interval;
            pageSnapshot.duration = source.duration;
            reportStay(this.pageRef.get(), "pageStayRun", pageSnapshot);
            if (this.pageStay.duration >= PageStayTracker.maxStayMs) {
                cancelFuture();
            }
        }
    }

    private PageStayTracker() {
    }

    public static PageStayTracker getInstance() {
        if (instance == null) {
            synchronized (PageStayTracker.class) {
                if (instance == null) {
                    instance = new PageStayTracker();
                }
            }
        }
        return instance;
    }

    private List<StayConfig> configsFor(String spmB) {
        ArrayList matches = new ArrayList();
        if (!this.stayConfigs.isEmpty()) {
            for (StayConfig stayConfig : this.stayConfigs) {
                if (spmB.equals(stayConfig.spmB)) {
                    matches.add(stayConfig);
                }
            }
        }
        return matches;
    }

    public void onPageDestroy(Object page, String spmB) {
        if (TextUtils.isEmpty(spmB)) {
            Logger2.verbose("PageStay", "onPageDestroy, spmB is empty");
            return;
        }
        // Removes by spmB, so the task stopped is the one from whichever page last resumed with
        // this spmB.
        PageStayTask task = this.pageTasks.remove(spmB);
        if (task != null) {
            task.cancelFuture();
            task.stopAll();
        }
        this.pageConfigs.remove(SpmUtils.getPageKeyWithSpm(page, spmB));
    }

    public void onPagePause(Object page, String spmB) {
        if (TextUtils.isEmpty(spmB)) {
            Logger2.verbose("PageStay", "onPagePause, spmB is empty");
            return;
        }
        PageStayTask pageStayTask = this.pageTasks.get(spmB);
        if (pageStayTask != null) {
            // The task stays in the map and the page counter is kept, so a later resume continues
            // from the paused total.
            pageStayTask.cancelFuture();
        }
    }

    public void onPageResume(Object page, String spmB) {
        if (TextUtils.isEmpty(spmB)) {
            Logger2.verbose("PageStay", "onPageResume, spmB is empty");
            return;
        }
        String pageKeyWithSpm = SpmUtils.getPageKeyWithSpm(page, spmB);
        if (!this.pageConfigs.containsKey(pageKeyWithSpm)) {
            StayConfig stayConfig = new StayConfig();
            // The first resume for this page key starts a counter at zero with interval 1000.
            stayConfig.interval = 1000L;
            this.pageConfigs.put(pageKeyWithSpm, stayConfig);
        }
        List<StayConfig> configsFor = configsFor(spmB);
        Logger2.logFormatted("PageStay", "%s has stacyConfig, count: %s", spmB, Integer.valueOf(configsFor.size()));
        PageStayTask pageStayTask = new PageStayTask(new WeakReference(page), configsFor, this.pageConfigs.get(pageKeyWithSpm));
        // The first run comes one interval after resume, and runs then repeat every
        // sampleIntervalMs.
        pageStayTask.future = LTracker.getThreadService().scheduleAtFixedRate(pageStayTask, sampleIntervalMs, sampleIntervalMs, TimeUnit.MILLISECONDS);
        this.pageTasks.put(spmB, pageStayTask);
    }

    public void loadConfigs(JSONArray configArray) {
        if (configArray == null || configArray.isEmpty()) {
            return;
        }
        for (int i = 0; i < configArray.size(); i++) {
            // Each element is read as a JSON string and mapped to StayConfig. Null results are
            // skipped, and duplicates collapse according to StayConfig equality in the set.
            StayConfig stayConfig = JSON.parseObject(configArray.getString(i), StayConfig.class);
            if (stayConfig != null) {
                this.stayConfigs.add(stayConfig);
            }
        }
    }
}
