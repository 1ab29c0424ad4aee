/*
 * Keeps a newest-first history of UEF events, capped at 1000 entries, and saves it to shared
 * preferences as one JSON string. init loads the saved list on the tracker's thread pool. It also
 * registers an observer that passes each begin event matching eventId "19995", biz "enterStore"
 * and arg1 "UEF" to insert. insert marks the history as changed, and cacheToLocal writes it only
 * when it has changed. getUEFHistory filters a snapshot. lockObject guards trimming, insertion,
 * snapshotting and saving.
 */
package com.ralrolia.android.uef.cache;

import com.alibaba.fastjson.JSON;
import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.uef.UEFEvent;
import com.ralrolia.android.uef.UEFManager;
import com.ralrolia.android.uef.observer.UEFObserver;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import analytics3.SharedPrefUtils;
import analytics3.UefEventUtils;

import filter.EventFilter;

public enum UEFCache {

    instance;

    private final static String TAG = UEFCache.class.getSimpleName();
    private static final String KEY_UEFEVENT_HISTORY_LIST = "uef_history_list_cache";
    private static final int MAX_SIZE = 1000;
    /**
     * Change flag shared by the write paths: insert sets it to 1, and the save that consumes it
     * resets it to 0.
     */
    private static final AtomicInteger NEED_TO_CACHE = new AtomicInteger(0);
    /**
     * Index 0 is the newest event because insert adds at the front.
     */
    private List<UEFEvent> uefEventHistory = new ArrayList<UEFEvent>();
    private final Object lockObject = new Object();

    /**
     * An event is returned only if some filter matches it; with no filters nothing is returned.
     */
    private boolean checkHistoryItem(UEFEvent event, List<EventFilter> filters) {
        if (filters == null || filters.isEmpty()) {
            return false;
        }
        for (EventFilter filter : filters) {
            if (filter.matches(event)) {
                return true;
            }
        }
        return false;
    }

    private void checkUEFHistorySize() {
        synchronized (lockObject) {
            if (this.uefEventHistory != null && !this.uefEventHistory.isEmpty()) {
                List<UEFEvent> tempList = new ArrayList<>();
                // Everything from index MAX_SIZE onward, which is the oldest entries, is removed.
                // For example, 1003 entries lose indexes 1000 to 1002, leaving the 1000 newest.
                if (this.uefEventHistory.size() > MAX_SIZE) {
                    for (int index = MAX_SIZE; index < this.uefEventHistory.size(); index++) {
                        tempList.add(this.uefEventHistory.get(index));
                        Logger2.log("check to delete", "uefEventHistory:", JSON.toJSONString(this.uefEventHistory.get(index)));
                    }

                    this.uefEventHistory.removeAll(tempList);
                }
                Logger2.log("after check", "uefEventHistory size:", this.uefEventHistory.size());
                if (Logger2.isDebug()) {
                    if (!this.uefEventHistory.isEmpty()) {
                        Logger2.log("after check", "last uefEvent:", JSON.toJSONString(this.uefEventHistory.get(this.uefEventHistory.size() - 1)));
                    }
                }
            }
        }
    }

    public synchronized void cacheToLocal() {
        if (this.uefEventHistory == null) {
            return;
        }
        synchronized (lockObject) {
            // compareAndSet clears the flag and decides to save in one step. Repeated calls after
            // one insert therefore write at most once, and nothing is written if there has been no
            // insert since the last save.
            if (NEED_TO_CACHE.compareAndSet(1, 0)) {
                // Stored under KEY_UEFEVENT_HISTORY_LIST, which is the key init reads back.
                SharedPrefUtils.putData(LTracker.getApplication(), KEY_UEFEVENT_HISTORY_LIST, JSON.toJSONString(this.uefEventHistory));
                Logger2.log("cacheToLocal", "uefEventHistory size:", this.uefEventHistory.size());
            }
        }
    }

    public List<UEFEvent> getUEFHistory(List<EventFilter> filters, int limit) {
        List<UEFEvent> tempList = new ArrayList<>();

        if (this.uefEventHistory == null || this.uefEventHistory.isEmpty()) {
            return tempList;
        }
        // A limit of zero or less yields an empty list.
        if (limit <= 0) {
            return tempList;
        }

        List<UEFEvent> cacheList;
        synchronized (lockObject) {
            // Filtering runs on a copy taken under the lock, so inserts during the loop do not
            // affect it.
            cacheList = UefEventUtils.copyList(this.uefEventHistory);
        }
        // limit bounds how many of the newest entries are examined, not how many are returned. For
        // example, limit 10 with 3 matches among the first 10 returns 3, even if older entries
        // also match.
        int recordSize = Math.min(cacheList.size(), limit);

        for (int index = 0; index >= 0 && index < recordSize; index++) {
            UEFEvent event = cacheList.get(index);
            if (checkHistoryItem(event, filters)) {
                tempList.add(event);
            }
        }

        return tempList;
    }

    public void init() {
        // Loading is asynchronous. Events inserted before it finishes stay at the front, and the
        // loaded ones are appended behind them as older history.
        LTracker.getThreadService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String listHistory = SharedPrefUtils.getData(LTracker.getApplication(), KEY_UEFEVENT_HISTORY_LIST);
                    if (StringUtils2.isNotEmpty(listHistory)) {
                        UEFCache.this.uefEventHistory.addAll(JSON.parseArray(listHistory, UEFEvent.class));
                        Logger2.log("after init", "uefEventHistory size:", UEFCache.this.uefEventHistory.size());
                    }
                    // Trims again in case the saved list is longer than MAX_SIZE.
                    UEFCache.this.checkUEFHistorySize();
                } catch (Throwable throwable) {
                    // Read or parse failures are reported here rather than thrown to the pool.
                    SpmLog.reportError(TAG, throwable);
                }
            }
        });

        //监听uef打点
        UEFManager.addObserver(new UEFObserver() {
            @Override
            public void onBeginEvent(final UEFEvent event) {
                insert(event);
            }

            @Override
            public List<EventFilter> getFilters() {
                List<EventFilter> filters = new ArrayList<>();
                EventFilter filter = new EventFilter();
                filter.eventId = "19995";
                filter.uefBiz = "enterStore";
                filter.arg1 = "UEF";
                filters.add(filter);
                return filters;
            }

            @Override
            public String getBizName() {
                return "UEFCache";
            }
        });
    }

    public void insert(UEFEvent event) {
        if (event == null) {
            return;
        }
        synchronized (lockObject) {
            Logger2.log("insert uef", "uefEvent:", JSON.toJSONString(event));
            this.uefEventHistory.add(0, event);
            Logger2.log("after insert", "uefEventHistory size:", this.uefEventHistory.size());

            checkUEFHistorySize();

            // Only marks the history as changed; nothing is written until cacheToLocal is called.
            NEED_TO_CACHE.set(1);
        }
    }
}
