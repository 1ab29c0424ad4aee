/*
 * Registers UEF observers by business name and delivers begin, end and update events to them on
 * the UEFEventQueue thread. Events arrive in two forms. Caller UEFEvents go through copyEvent and
 * are always posted. UT events are converted, kept only if needCallback allows, and given default
 * tags when their id is "2601". Each delivery checks every registered observer's filters when the
 * task runs. A throwable from a callback is reported and the loop moves on.
 */
package com.ralrolia.android.uef.observer;

import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.uef.UEFEvent;
import com.ralrolia.android.uef.base.model.EventFilterMng;
import com.ut.mini.UTEvent;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import analytics3.UefEventUtils;

import filter.EventFilter;

import blacklist.ObserverBlacklist;

/**
 * 管理 UEFObserver 注册/反注册/callback
 *
 */
public enum UEFObserverMgr {
    inst;

    private final String TAG = "UEFObserverMgr";
    /**
     * Keyed by getBizName. The first observer registered under a name keeps that name until
     * unobserve removes it.
     */
    private Map<String, UEFObserver> uefObserverMap = new ConcurrentHashMap<>();

    //内置一些基本事件，id与biz固定
    private Map<String, UEFEvent> baseEventIds = new ConcurrentHashMap<>();

    {
        // Default tags that checkUTEvent applies only to UT events with id "2601".
        UEFEvent baseScroll = new UEFEvent();
        baseScroll.setEventId("2601");
        baseScroll.setUefId("900571");
        baseScroll.setUefBiz("scroll");
        baseEventIds.put("2601", baseScroll);
    }

    UEFObserverMgr() {

    }

    /**
     * getFilters takes precedence: a non-null list decides on its own, and an empty list matches
     * nothing. Only when it is null is the deprecated set consulted, and there an empty set
     * matches everything. If both are null, the observer receives every event.
     */
    private boolean checkFilter(UEFObserver observer, UEFEvent event) {
        List<EventFilter> eventFilters = observer.getFilters();
        if (eventFilters != null) {
            for (EventFilter eventFilter : eventFilters) {
                if (eventFilter != null && eventFilter.matches(event)) {
                    return true;
                }
            }
            return false;
        }

        Set<EventFilter> eventFilterSet = observer.getFilterSet();
        if (eventFilterSet != null) {
            if (eventFilterSet.isEmpty()) {
                return true;
            }
            for (EventFilter eventFilter : eventFilterSet) {
                if (eventFilter != null && eventFilter.matches(event)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Fills only empty fields, so values already on the event win over the base defaults.
     */
    private void checkUTEvent(UEFEvent event) {
        UEFEvent checkEvent = baseEventIds.get(event.getEventId());
        if (checkEvent != null) {
            if (StringUtils2.isEmpty(event.getUefId())) {
                event.setUefId(checkEvent.uefId);
            }
            if (StringUtils2.isEmpty(event.getUefBiz())) {
                event.setUefBiz(checkEvent.uefBiz);
            }
            if (StringUtils2.isEmpty(event.getUefPhase())) {
                event.setUefPhase(checkEvent.uefPhase);
            }
        }
    }

    /**
     * An event that has properties is delivered only if _uef_callback_label_ is "1" and the key
     * for this callback is not "0". For example, label "1" with _uef_callback_endevent_ "0" still
     * gets begin and update callbacks, but no end callback.
     */
    private boolean needCallback(UEFEvent event, String label) {
        Map<String, String> properties = event.getProperties();
        // 不加 label tag 的事件都可以回调
        if (properties == null || properties.isEmpty()) {
            return true;
        }
        return "1".equals(properties.get("_uef_callback_label_")) && !"0".equals(properties.get(label));
    }

    private void postEvent(final UEFEvent event, final String callback) {
        // Logging runs on the caller's thread; filter checks and callbacks run later on the queue
        // thread.
        printUEFEvent(callback, event);
        UEFEventQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The map is read when the task runs, so registrations made between posting and
                // running are taken into account.
                Set<Map.Entry<String, UEFObserver>> entrySet = uefObserverMap.entrySet();
                for (Iterator<Map.Entry<String, UEFObserver>> iter = entrySet.iterator(); iter.hasNext(); ) {
                    Map.Entry<String, UEFObserver> item = iter.next();
                    Object value = item.getValue();
                    if (!(value instanceof UEFObserver)) {
                        continue;
                    }

                    if (!checkFilter((UEFObserver) value, event)) {
                        continue;
                    }

                    try {
                        // A callback string other than these three matches no case, and no method
                        // is called.
                        switch (callback) {
                            case "_uef_callback_beginevent_":
                                ((UEFObserver) value).onBeginEvent(event);
                                break;
                            case "_uef_callback_endevent_":
                                ((UEFObserver) value).onEndEvent(event);
                                break;
                            case "_uef_callback_updateevent_":
                                ((UEFObserver) value).onUpdateEvent(event);
                                break;
                        }
                    } catch (Throwable throwable) {
                        SpmLog.reportError(TAG, throwable);
                    }
                }
            }
        });
    }

    private void printUEFEvent(String source, UEFEvent event) {
        if (!Logger2.isDebug() || event == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(source);
        builder.append("---");
        builder.append("eventId=" + event.getEventId()).append("---");
        builder.append("arg1=" + event.getArg1()).append("---");
        // The uef tags are printed only when the event has properties.
        if (!event.getProperties().isEmpty()) {
            builder.append("_uef_id=" + event.getUefId()).append("---");
            builder.append("_uef_biz=" + event.getUefBiz()).append("---");
            builder.append("_uef_phase=" + event.getUefPhase());
        }
        builder.append("---");
        Logger2.logMessage(builder.toString(), UefEventUtils.toUtMap(event));
    }

    public void beginEvent(UEFEvent event) {
        // Caller-supplied events skip the needCallback check and the "2601" defaults; only
        // copyEvent's result is posted.
        UEFEvent copyEvent = UefEventUtils.copyEvent(event);
        postEvent(copyEvent, "_uef_callback_beginevent_");
    }

    public void endEvent(UEFEvent event) {
        UEFEvent copyEvent = UefEventUtils.copyEvent(event);
        postEvent(copyEvent, "_uef_callback_endevent_");
    }

    public void observe(UEFObserver observer) {
        if (observer == null) {
            return;
        }
        String biz = observer.getBizName();
        // Registration is skipped for an empty name, a name already taken, or a name on the
        // ObserverBlacklist. A duplicate name does not replace the existing observer.
        if (StringUtils2.isNotEmpty(biz) && !uefObserverMap.containsKey(biz) &&
                !ObserverBlacklist.getBlacklist().contains(biz)) {
            uefObserverMap.put(biz, observer);

            // getFilters is read once here for EventFilterMng, and checkFilter calls it again on
            // every delivery.
            EventFilterMng.inst.addFilters(observer.getFilters());

            Map<String, String> monitorMap = new HashMap<>();
            monitorMap.put("bizName", biz);
            monitorMap.put("observeClassName", observer.getClass().getName());
            // Each successful registration is reported as event "19997" with the business name and
            // the observer's class name.
            LTracker.customAdvance("19997", "UEF", "_uef_observe_action", "", "", monitorMap);
        }
    }

    public void unobserve(UEFObserver observer) {
        if (observer == null) {
            return;
        }
        String biz = observer.getBizName();
        // Removal is by business name, so whichever observer holds that name is removed, not only
        // this instance.
        unobserve(biz);
    }

    public void updateEvent(UEFEvent event) {
        UEFEvent copyEvent = UefEventUtils.copyEvent(event);
        postEvent(copyEvent, "_uef_callback_updateevent_");
    }

    public void unobserve(String biz) {
        if (StringUtils2.isEmpty(biz)) {
            return;
        }
        if (uefObserverMap.containsKey(biz)) {
            uefObserverMap.remove(biz);
        }
    }

    void beginEvent(UTEvent event) {
        // For UT events, fromUtEvent's result is checked with needCallback, given default tags,
        // and then posted without copyEvent.
        UEFEvent uefEvent = UefEventUtils.fromUtEvent(event);
        if (needCallback(uefEvent, "_uef_callback_beginevent_")) {
            checkUTEvent(uefEvent);
            postEvent(uefEvent, "_uef_callback_beginevent_");
        }
    }

    void endEvent(UTEvent event) {
        UEFEvent uefEvent = UefEventUtils.fromUtEvent(event);
        if (needCallback(uefEvent, "_uef_callback_endevent_")) {
            checkUTEvent(uefEvent);
            postEvent(uefEvent, "_uef_callback_endevent_");
        }
    }

    void updateEvent(UTEvent event) {
        UEFEvent uefEvent = UefEventUtils.fromUtEvent(event);
        if (needCallback(uefEvent, "_uef_callback_updateevent_")) {
            checkUTEvent(uefEvent);
            postEvent(uefEvent, "_uef_callback_updateevent_");
        }
    }
}
