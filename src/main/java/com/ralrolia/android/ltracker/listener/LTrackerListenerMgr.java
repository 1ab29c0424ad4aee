/*
 * Registry that fans tracker, page, session, block-exposure and permission callbacks out to
 * registered listeners. Tracker listeners are keyed by listenerName and accepted only when the
 * remote switcher lists that name. An optional event-id list per name limits which onTrack events
 * reach a listener. Block listeners are keyed by spmC or spmC.spmD and chosen by matching keys
 * derived from the exposed spmD. Each dispatch catches and reports each listener's failure, so the
 * remaining listeners still run.
 */
package com.ralrolia.android.ltracker.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ut.mini.UTEvent;
import com.ut.mini.UTTracker;

import app.util2.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum LTrackerListenerMgr {
    instance;
    private String TAG = LTrackerListenerMgr.class.getSimpleName();
    /**
     * Registered tracker listeners by listenerName; a ConcurrentHashMap, so dispatch loops can run
     * while listeners register or unregister without ConcurrentModificationException.
     */
    private Map<String, LTrackerListener> allTrackerListenerMap = new ConcurrentHashMap<>();
    /**
     * One block listener per key, either an spmC or an spmC.spmD string; registering the same key
     * again replaces the earlier listener.
     */
    private Map<String, BlockVisibleListener> blockVisibleListenerMap = new ConcurrentHashMap<>();
    /**
     * Optional per-listener event filter keyed by listenerName; a name with no entry receives
     * every onTrack event.
     */
    private Map<String, List<String>> eventIdMap = new ConcurrentHashMap<>();
    /**
     * Permission listeners, kept once each by equals; the permission callbacks iterate over a copy
     * of this set.
     */
    private Set<PermissionListener> permissionListenerSet = new HashSet<>();

    /**
     * @param event event
     */
    public void beginEvent(final UTEvent event) {
        // Iteration over the concurrent map is weakly consistent, so a listener added or removed
        // mid-loop may or may not be called; the try inside the loop keeps one listener's
        // exception from stopping the others.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).beginEvent(event);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * @param event event
     */
    public void endEvent(final UTEvent event) {
        // Same reporting-and-continue loop as beginEvent, for the end of an event.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).endEvent(event);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * spmcd曝光
     *
     * @param pageSpmB pageSpmB
     * @param spmC     spmC
     * @param spmD     spmD
     */
    public void onBlockVisible(final String pageSpmB, final String spmC, final String spmD) {
        // Nothing is dispatched without an spmD; both match keys are derived from spmD alone,
        // while the spmC argument is only forwarded.
        if (!StringUtils2.isNotEmpty(spmD)) {
            return;
        }
        String spmc = SpmUtils.getSpmcBySpmId(spmD);
        // Example: if spmD yields spmc "c1" and spmd "d2", spmCD is "c1.d2", so listeners under
        // "c1" and "c1.d2" fire while one under "c1.d3" does not.
        final String spmCD = spmc + "." + SpmUtils.getSpmdBySpmId(spmD);
        for (Map.Entry<String, BlockVisibleListener> entry : blockVisibleListenerMap.entrySet()) {
            final String listenerKey = entry.getKey();
            if (spmc.equals(listenerKey) || spmCD.equals(listenerKey)) {
                final Object trackListener = entry.getValue();
                if (trackListener instanceof BlockVisibleListener) {
                    try {
                        ((BlockVisibleListener) trackListener).onBlockVisible(pageSpmB, spmC, spmD);
                    } catch (Throwable throwable) {
                        SpmLog.reportError(TAG, throwable);
                    }
                }
            }
        }
    }

    /**
     * 数据分发
     *
     * @param url        url
     * @param userId     userId
     * @param userNick   userNick
     * @param userUuid   userUuid
     * @param userRealName userRealName
     * @param extraParam extraParam
     */
    public void onEventDispatch(final String url, final String userId, final String userNick, final String userUuid,
                                final String userRealName, final Map<String, String> extraParam) {
        // Forwards the url, user fields and extra parameters to registered listeners, reporting
        // any listener exception and moving on to the next.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                List<String> eventIds = eventIdMap.get(((LTrackerListener) trackListener).listenerName());
                if (eventIds != null && !eventIds.contains(userId)) {
                    continue;
                }
                try {
                    ((LTrackerListener) trackListener).onEventDispatch(url, userId, userNick, userUuid, userRealName, extraParam);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * Page lifecycle fan-out; the page object is passed through unchanged, whatever type the
     * caller supplies.
     */
    public void onPageCreate(final Object page) {
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onPageCreate(page);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * Page-destroy fan-out with the same per-listener isolation as onPageCreate.
     */
    public void onPageDestroy(final Object page) {
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onPageDestroy(page);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * Page-pause fan-out; a failing listener is reported and the rest still run.
     */
    public void onPagePause(final Object page) {
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onPagePause(page);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * Page-ready fan-out, each listener isolated by its own try block.
     */
    public void onPageReady(final Object page) {
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onPageReady(page);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * Page-resume fan-out, each listener isolated by its own try block.
     */
    public void onPageResume(final Object page) {
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onPageResume(page);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * 注册权限监听器
     *
     * @param permissionListener 权限监听器
     */
    public void registerPermissionListener(PermissionListener permissionListener) {
        // Adding only when absent keeps a listener once; registering an equal listener again has
        // no effect.
        if (!permissionListenerSet.contains(permissionListener)) {
            permissionListenerSet.add(permissionListener);
        }
    }

    /**
     * 注销权限监听器
     *
     * @param permissionListener 权限监听器
     */
    public void unregisterPermissionListener(PermissionListener permissionListener) {
        // Removing a listener that was never registered does nothing.
        if (permissionListenerSet.contains(permissionListener)) {
            permissionListenerSet.remove(permissionListener);
        }
    }

    /**
     * permission activity created
     *
     * @param permissionActivity permissionActivity
     */
    public void onPermissionActivityCreated(Activity permissionActivity) {
        // Iterating a snapshot lets a listener register or unregister during its callback without
        // a ConcurrentModificationException on the live set; null entries are skipped and each
        // failure is reported without ending the loop.
        Iterator<PermissionListener> iterator = new HashSet<>(permissionListenerSet).iterator();
        while (iterator.hasNext()) {
            try {
                PermissionListener permissionListener = iterator.next();
                if (permissionListener != null) {
                    permissionListener.onPermissionActivityCreated(permissionActivity);
                }
            } catch (Throwable throwable) {
                SpmLog.reportError(TAG, throwable);
            }
        }
    }

    /**
     * request permissions
     *
     * @param activity    activity
     * @param permissions permissions
     */
    public void onRequestPermissions(Activity activity, String[] permissions) {
        // Same snapshot-and-isolate pattern as onPermissionActivityCreated, passing the requested
        // permission names on.
        Iterator<PermissionListener> iterator = new HashSet<>(permissionListenerSet).iterator();
        while (iterator.hasNext()) {
            try {
                PermissionListener permissionListener = iterator.next();
                if (permissionListener != null) {
                    permissionListener.onRequestPermissions(activity, permissions);
                }
            } catch (Throwable throwable) {
                SpmLog.reportError(TAG, throwable);
            }
        }
    }

    /**
     * permissions granted
     *
     * @param activity    activity
     * @param permissions permissions
     */
    public void onPermissionsGranted(Activity activity, String[] permissions) {
        // Same snapshot-and-isolate pattern, passing the granted permission names on.
        Iterator<PermissionListener> iterator = new HashSet<>(permissionListenerSet).iterator();
        while (iterator.hasNext()) {
            try {
                PermissionListener permissionListener = iterator.next();
                if (permissionListener != null) {
                    permissionListener.onPermissionsGranted(activity, permissions);
                }
            } catch (Throwable throwable) {
                SpmLog.reportError(TAG, throwable);
            }
        }
    }

    /**
     * session timeout
     */
    public void onSessionTimeout() {
        // The session timeout carries no data; each registered listener is notified in turn.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onSessionTimeout();
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * onTrack事件
     *
     * @param eventId    eventId
     * @param pageName   pageName
     * @param properties properties
     */
    public void onTrack(final String eventId, final String pageName, final Map<String, String> properties) {
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                // Example: a listener registered with the list ["e1"] receives onTrack only for
                // eventId "e1", while one registered without a list receives every event.
                List<String> eventIds = eventIdMap.get(((LTrackerListener) trackListener).listenerName());
                if (eventIds != null && !eventIds.contains(eventId)) {
                    continue;
                }
                try {
                    ((LTrackerListener) trackListener).onTrack(eventId, pageName, properties);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * page appear
     *
     * @param utTracker          utTracker
     * @param tracker            tracker
     * @param keyObjectForMemory keyObjectForMemory
     * @param bool               bool
     */
    public void onUTPageAppear(final UTTracker utTracker, final WeakReference<Object> tracker, final String keyObjectForMemory, final boolean bool) {
        // The page is handed on only through the caller's WeakReference, so get() may return null
        // by the time a listener reads it.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onUTPageAppear(utTracker, tracker, keyObjectForMemory, bool);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * page disappear
     *
     * @param utTracker utTracker
     * @param tracker   tracker
     */
    public void onUTPageDisappear(final UTTracker utTracker, final WeakReference<Object> tracker) {
        // Page-disappear fan-out with the same WeakReference passed through unchanged.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).onUTPageDisappear(utTracker, tracker);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * 注册监听器
     *
     * @param trackListener 监听器
     */
    public void registerLTrackerListener(LTrackerListener trackListener) {
        // Registers without an event filter, so the listener receives every onTrack event.
        registerLTrackerListener(trackListener, null);
    }

    /**
     * 注册监听器（指定感知事件）
     *
     * @param trackListener    监听器
     * @param listenerEventIds 感知事件
     */
    public void registerLTrackerListener(LTrackerListener trackListener, List<String> listenerEventIds) {
        // A null listener is ignored.
        if (trackListener == null) {
            return;
        }
        String listenerKey = trackListener.listenerName();
        // The switcher's list acts as an allow-list and is checked before the empty-name test.
        if (!UTMonitorSwitcher.getLTrackerListenerList().contains(listenerKey)) {
            return;
        }
        // The first registration for a name wins; a later listener with the same name, and its
        // event list, is ignored until unregisterLTrackerListener removes the first.
        if (!TextUtils.isEmpty(listenerKey) && !allTrackerListenerMap.containsKey(listenerKey)) {
            allTrackerListenerMap.put(listenerKey, trackListener);
            // A null list leaves no filter; the list is stored as passed, so later changes by the
            // caller change what onTrack delivers.
            if (listenerEventIds != null) {
                eventIdMap.put(listenerKey, listenerEventIds);
            }
        }
    }

    /**
     * 注销监听器
     *
     * @param listenerKey 标识
     */
    public void unregisterLTrackerListener(String listenerKey) {
        if (!StringUtils2.isNotEmpty(listenerKey)) {
            return;
        }
        // The event filter goes with the listener, so a later registration under the same name
        // starts without a stale filter.
        if (allTrackerListenerMap.containsKey(listenerKey)) {
            allTrackerListenerMap.remove(listenerKey);
            eventIdMap.remove(listenerKey);
        }
    }

    /**
     * 注册某block监听器
     *
     * @param spmCD         spmC或者spmC.spmD
     * @param blockListener 监听器
     */
    public void registerBlockListener(String spmCD, BlockVisibleListener blockListener) {
        // Null listeners and empty keys are ignored.
        if (blockListener == null || !StringUtils2.isNotEmpty(spmCD)) {
            return;
        }
        // Replaces any listener already under this key.
        blockVisibleListenerMap.put(spmCD, blockListener);
    }

    /**
     * 注销某blcok监听器
     *
     * @param spmCD spmCD
     */
    public void unregisterBlockListener(String spmCD) {
        if (!StringUtils2.isNotEmpty(spmCD)) {
            return;
        }
        if (blockVisibleListenerMap.containsKey(spmCD)) {
            blockVisibleListenerMap.remove(spmCD);
        }
    }

    /**
     * 通知监听器更新event信息
     *
     * @param event event
     */
    public void updateEvent(final UTEvent event) {
        // Fan-out of event updates, reporting each listener's failure and continuing.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).updateEvent(event);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }

    /**
     * 通知监听器更新event页面信息
     *
     * @param event event
     */
    public void updateEventPageName(final UTEvent event) {
        // Fan-out of event page-name updates, reporting each listener's failure and continuing.
        for (Map.Entry<String, LTrackerListener> entry : allTrackerListenerMap.entrySet()) {
            final Object trackListener = entry.getValue();
            if (trackListener instanceof LTrackerListener) {
                try {
                    ((LTrackerListener) trackListener).updateEventPageName(event);
                } catch (Throwable throwable) {
                    SpmLog.reportError(TAG, throwable);
                }
            }
        }
    }


}
