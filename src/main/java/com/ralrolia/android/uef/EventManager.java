/*
 * Keeps one registry of in-flight events, keyed by each event's key and capped in size. Starting
 * an event registers it, calls begin() and tells observers, and once the count passes the cap it
 * evicts the entries that began earliest. Ending an event removes it, calls end(), tells observers
 * and, if the event asks to be logged, sends its built parameters to the UTAnalytics default
 * tracker. Updates reach observers only for registered keys, while sendImmediately sends whether
 * or not the key is registered. Every public method synchronizes on the single instance, so the
 * map and the counter change together.
 */
package com.ralrolia.android.uef;

import com.ralrolia.android.uef.observer.UEFObserverMgr;
import com.ut.mini.UTAnalytics;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventManager {

    /**
     * Tracks the map size by hand: it goes up only when startEvent puts a new key, and down on
     * each removal in removeEvent and evictOldestEvents.
     */
    private int eventCount = 0;
    /**
     * The cap is checked after the insert, so eviction first runs on the 501st event; one pass
     * removes at most 50 entries, taking 501 down to 451.
     */
    private static final int MAX_EVENT_COUNT = 500;
    private static final int MAX_EVICT_COUNT = 50;

    private Map<String, UEFEvent> events = new ConcurrentHashMap<String, UEFEvent>();

    /**
     * Acts only when the key is registered, so ending an unknown or already removed event does
     * nothing and sends nothing. end() runs on the passed instance, which may be a different
     * object from the stored one if the caller built a new event with the same key. isEnd is true
     * from endEvent and false from trackOnce, which skips the observer end call.
     */
    private synchronized void removeEvent(UEFEvent uefEvent, boolean isEnd){
        if(uefEvent != null && events.containsKey(uefEvent.getKey())){
            events.remove(uefEvent.getKey());
            eventCount--;
            uefEvent.end();
            if(isEnd) {
                UEFObserverMgr.inst.endEvent(uefEvent);
            }
            if (uefEvent.getToLog()) {
                sendEvent(uefEvent);
            }
        }
    }

    // 当容量超出时，清理开始时间最早的事件
    private synchronized void evictOldestEvents() {
        int evicted = 0;
        Set<Map.Entry<String, UEFEvent>> sets = events.entrySet();
        // Sorting a copied list leaves the live map untouched and lets the loop below remove keys
        // while it iterates.
        List<Map.Entry<String, UEFEvent>> list = new ArrayList<Map.Entry<String, UEFEvent>>(sets);
        //根据开始时间升序排序
        Collections.sort(list, new Comparator<Map.Entry<String, UEFEvent>>(){
            @Override
            public int compare(Map.Entry<String, UEFEvent> o1, Map.Entry<String, UEFEvent> o2) {
                UEFEvent event1 = o1.getValue();
                UEFEvent event2 = o2.getValue();
                if (null == event1 || null == event2) {
                    return 1;
                }
                if (event1.getBeginTime() > event2.getBeginTime()) {
                    return 1;
                } else if (event1.getBeginTime() < event2.getBeginTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Entries go in ascending begin time; evicted events get no end(), no observer call and no
        // send.
        for (Map.Entry<String, UEFEvent> entry : list) {
            String key = entry.getKey();
            events.remove(key);
            eventCount--;
            evicted ++;
            // The check comes after the removal, so a pass removes exactly 50 entries, or all of
            // them if fewer remain.
            if (evicted >= MAX_EVICT_COUNT) {
                // 每次最多清理50条
                return;
            }
        }
    }

    private synchronized void sendEvent(UEFEvent uefEvent) {
        if (uefEvent == null) {
            return;
        }
        Map<String, String> params = uefEvent.build();
        // An event whose build() returns null or an empty map is dropped without being sent; the
        // label is written into the map that build() returned.
        if(params != null && !params.isEmpty()) {
            params.put("_uef_callback_label_", "1");
            UTAnalytics.getInstance().getDefaultTracker().send(params);
        }
    }

    public synchronized void start(UEFEvent uefEvent) {
        startEvent(uefEvent,false);
    }

    /**
     * A send requested here happens even if the key is blank or already registered. Otherwise a
     * duplicate key is ignored, so begin() and the observer begin call run once per key until the
     * event is removed.
     */
    public synchronized void startEvent(UEFEvent uefEvent, boolean sendImmediately) {
        if(uefEvent == null){
            return;
        }
        if (sendImmediately) {
            sendEvent(uefEvent);
        }
        String eventKey = uefEvent.getKey();
        if (StringUtils2.isBlank(eventKey)) {
            return;
        }
        if(events.containsKey(eventKey)){
            return;
        }
        eventCount++;
        uefEvent.begin();
        events.put(eventKey,uefEvent);
        UEFObserverMgr.inst.beginEvent(uefEvent);
        if (eventCount > MAX_EVENT_COUNT) {
            long begin = System.currentTimeMillis();
            evictOldestEvents();
        }
    }

    /**
     * If the key is already registered, start() does nothing, but removeEvent still removes the
     * existing entry without telling observers it ended.
     */
    public synchronized void trackOnce(UEFEvent uefEvent) {
        start(uefEvent);
        removeEvent(uefEvent,false);
    }

    public synchronized void endEvent(UEFEvent uefEvent) {
        removeEvent(uefEvent,true);
    }

    /**
     * A missing key yields a fresh UEFEvent that is not stored, so changing it does not register
     * anything.
     */
    public synchronized UEFEvent getEvent(String key) {
        UEFEvent event = events.get(key);
        if(event == null){
            return new UEFEvent(key);
        }
        return event;
    }

    public synchronized void updateEvent(UEFEvent uefEvent, boolean sendImmediately) {
        if (sendImmediately) {
            sendEvent(uefEvent);
        }
        if (uefEvent != null && events.containsKey(uefEvent.getKey())) {
            UEFObserverMgr.inst.updateEvent(uefEvent);
        }
    }

    private EventManager() {
    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization creates the
     * instance only once.
     */
    public static EventManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static EventManager instance = new EventManager();
    }
}
