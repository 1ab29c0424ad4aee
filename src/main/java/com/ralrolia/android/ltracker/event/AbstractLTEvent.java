/*
 * Starts and ends tracked duration events on the shared UTEventTracker, finding each event by the
 * key of an EventInfo. Starting builds the property map, resolves a page name and fills the
 * tracker's event. It adds a generated bizId if none is set, begins the event between optional
 * IEventCut hooks and records its key in a static list. Ending acts only on keys in that list: it
 * adds the elapsed time, ends the event and drops the key. clearPageUTEvent ends every recorded
 * event whose key starts with a page object's key. Subclasses supply the event id and arg1, and
 * the key list is shared by all subclasses.
 */
package com.ralrolia.android.ltracker.event;

import android.os.SystemClock;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ut.mini.UTEvent;
import com.ut.mini.UTEventTracker;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractLTEvent {
    /**
     * Static, so keys from every subclass and instance share one list. A key is added on each
     * start and one occurrence is removed on each end, so starting the same key twice leaves an
     * entry after a single end. The copy-on-write list lets clearPageUTEvent iterate while other
     * threads add keys.
     */
    private static List<String> eventKeys = new CopyOnWriteArrayList<>();

    /**
     * Hooks run immediately before and after the tracker's begin or end call. Changes made in
     * before() reach the tracker, as LTScrollEvent does with its scroll points.
     */
    public interface IEventCut{
        void before(UTEvent utEvent);
        void after(UTEvent utEvent);
    }

    /**
     * Set on the event at start; endEvent ignores an event whose id is 0 or below.
     */
    public abstract int getEventId();

    //获取arg1
    public abstract String getArg1(UTEvent utEvent);

    /**
     * The result is passed to LTracker.appendParams when the event starts; the base version passes
     * an empty string.
     */
    public String getArg1Str(String pageSpm){
        return "";
    }


    /**
     * Does not check the recorded key list. The filtered map is merged into the tracker's event
     * for the key and sent back with updateEvent; a null map changes nothing.
     */
    public synchronized void updateProperties(EventInfo eventInfo, Map<String, String> properties){
        Logger2.logKeyValues("updateProperties","eventKey",eventInfo.getEventKey(),"view",eventInfo.getView());
        Logger2.logMap("updateProperties",properties);
        if(properties == null){
            return;
        }
        properties = LTrackerUtils.fliterOverSizeKeys(properties);
        UTEvent utEvent = UTEventTracker.getInstance().getEventByKey(eventInfo.getEventKey());
        utEvent.updateProperties(properties);
        UTEventTracker.getInstance().updateEvent(utEvent);
    }

    public synchronized void startEvent(EventInfo eventInfo, String spm, Map<String, String> properties){
        startEvent(eventInfo,spm,properties,null);
    }

    public synchronized void startEventAndToLog(EventInfo eventInfo, String spm, Map<String, String> properties){
        startEventAndToLog(eventInfo,spm,properties,null);
    }

    /**
     * toLog is false here and true in startEventAndToLog; it ends up in UTEvent.setToLog.
     */
    public synchronized void startEvent(EventInfo eventInfo, String spm, Map<String, String> properties, IEventCut iEventCut){
        startEventImpl(eventInfo,spm,properties,false,iEventCut);
    }

    public synchronized void startEventAndToLog(EventInfo eventInfo, String spm, Map<String, String> properties, IEventCut iEventCut){
        startEventImpl(eventInfo,spm,properties,true,iEventCut);
    }

    /**
     * Order matters: properties and page name are set first, then arg1 is derived from them, then
     * the bizId, and only then are the hooks run and the event begun.
     */
    private synchronized void startEventImpl(EventInfo eventInfo, String spm, Map<String, String> properties, boolean toLog, IEventCut iEventCut){
        Logger2.logKeyValues("startEvent start","eventKey",eventInfo.getEventKey(),"view",eventInfo.getView(),"spm",spm,"toLog",toLog,"eventId",getEventId());
        Logger2.logMap("startEvent start",properties);
        // The spm is checked against the page context found from the view before it is used for
        // params, the page-name fallback and the bizId.
        spm = SpmUtils.checkPageSpm(ViewUtils.traversePageContext(eventInfo.getView()),spm);
        properties = LTrackerUtils.fliterOverSizeKeys(properties);
        // append default params
        Map<String,String> params = LTracker.appendParams(eventInfo.getView(),spm,properties,true,true,getArg1Str(spm));
        // Every manually started event carries endTrigger "manual"; autoEndEvent overwrites it
        // with its own type, "auto" from clearPageUTEvent.
        params.put("endTrigger", "manual");
        String pageName = "";
        // The page name is taken out of params so it is not sent as a property. It is kept only
        // when the value is not empty.
        if(params.containsKey("_key_ut_pagename")){
            if(StringUtils2.isNotEmpty((String) params.get("_key_ut_pagename")))
                pageName = (String) params.get("_key_ut_pagename");
            params.remove("_key_ut_pagename");
        }
        // fall back to the page name of the view's context
        if(StringUtils2.isEmpty(pageName) && eventInfo.getView() != null){
            pageName = LTracker.getPageName(eventInfo.getView().getContext());
        }
        // Last fallback: the page spm derived from the spm itself.
        if(StringUtils2.isEmpty(pageName)){
            pageName = SpmUtils.getPageSpmBySpmId(spm);
        }
        // begin event
        UTEvent utEvent = UTEventTracker.getInstance().getEventByKey(eventInfo.getEventKey());
        utEvent.setEventId(getEventId());
        utEvent.setContext(eventInfo.getView());
        utEvent.setPageName(pageName);
        utEvent.updateProperties(params);
        utEvent.setToLog(toLog);
        utEvent.updateProperty("_uef_callback_label_","1");
        // Runs after updateProperties, because subclasses read arg1 inputs from the event's
        // properties; ExpDurationEvent reads "_key_ut_arg1" and "spm".
        utEvent.setArg1(getArg1(utEvent));
        // A bizId already set is kept. Otherwise it is spm, elapsed realtime and event key joined
        // by dots. For example, spm "a.b.c.d", 12345 ms and key "P__V" give "a.b.c.d.12345.P__V",
        // and a "_ltracker_iscache" value of "1" appends "._ltracker_iscache".
        if(StringUtils2.isEmpty(utEvent.getBizId())) {
            String baseBizkey = spm + "." + SystemClock.elapsedRealtime();
            baseBizkey = baseBizkey + "." + eventInfo.getEventKey();
            if("1".equals(params.get("_ltracker_iscache"))){
                baseBizkey = baseBizkey + ("." + "_ltracker_iscache");
            }
            utEvent.setBizId(baseBizkey);
        }
        // before() sees the fully filled event, so it can override any field before beginEvent.
        if(iEventCut != null){
            iEventCut.before(utEvent);
        }
        UTEventTracker.getInstance().beginEvent(utEvent);
        if(iEventCut != null){
            iEventCut.after(utEvent);
        }
        // Recorded only after the event has begun; endEvent refuses keys that are not in this
        // list.
        eventKeys.add(utEvent.getKey());
        // Only the exposure and scroll subclasses get the debug summary line.
        if(Logger2.isDebug()){
            StringBuilder logger = new StringBuilder();
            logger.append("duration---eventId=").append(utEvent.getEventId()).append("---");
            logger.append("arg1=").append(utEvent.getArg1()).append("---");
            logger.append("bizId=").append(utEvent.getBizId()).append("---");
            logger.append("view=").append(SpmUtils.getObjectKey(eventInfo.getView())).append("---");
            logger.append("pageName=").append(utEvent.getPageName()).append("---");
            if(this instanceof ExpDurationEvent){
                Logger2.logKeyValues("expo duration start","utEvent: ",logger);
            }
            else if(this instanceof LTScrollEvent){
                Logger2.logKeyValues("scroll duration start","utEvent: ",logger);
            }
        }
        Logger2.logKeyValues("startEvent end","uteventKey",utEvent.getKey());
    }

    public synchronized void endEvent(EventInfo eventInfo, Map<String, String> properties){
        endEvent(eventInfo,properties,null);

    }
    /**
     * Returns without effect when the key was never recorded by a start or was already ended.
     */
    public synchronized void endEvent(EventInfo eventInfo, Map<String, String> properties, IEventCut iEventCut){
        Logger2.logKeyValues("endEvent","eventKey",eventInfo.getEventKey(),"view",eventInfo.getView());
        Logger2.logMap("endEvent",properties);
        if(!isEventExist(eventInfo)) return;
        UTEvent utEvent = UTEventTracker.getInstance().getEventByKey(eventInfo.getEventKey());
        if(utEvent.getEventId() <= 0)
            return;
        properties = LTrackerUtils.fliterOverSizeKeys(properties);
        utEvent.updateProperties(properties);
        // Duration in milliseconds from the event's begin time; a begin time of 1000 and a current
        // time of 4500 store "3500".
        utEvent.updateProperty("_LTEvent_Duration_",String.valueOf(System.currentTimeMillis() - utEvent.getBeginTime()));
        if(iEventCut != null){
            iEventCut.before(utEvent);
        }
        UTEventTracker.getInstance().endEvent(utEvent);
        if(iEventCut != null){
            iEventCut.after(utEvent);
        }

        if(Logger2.isDebug()){
            StringBuilder logger = new StringBuilder();
            logger.append("duration---eventId=").append(utEvent.getEventId()).append("---");
            logger.append("arg1=").append(utEvent.getArg1()).append("---");
            logger.append("bizId=").append(utEvent.getBizId()).append("---");
            logger.append("view=").append(SpmUtils.getObjectKey(eventInfo.getView())).append("---");
            logger.append("pageName=").append(utEvent.getPageName()).append("---");
            if(this instanceof ExpDurationEvent){
                Logger2.logKeyValues("expo duration end","utEvent: ",logger);
            }
            else if(this instanceof LTScrollEvent){
                Logger2.logKeyValues("scroll duration end","utEvent: ",logger);
            }
        }
        // The key is removed only after the tracker has ended the event.
        eventKeys.remove(utEvent.getKey());
    }

    /**
     * Ends the event with endTrigger set to the given type and skips a key the tracker returns
     * null for. It leaves eventKeys untouched, so the caller must remove the key.
     */
    private static void autoEndEvent(String key,String type){
        UTEvent utEvent = UTEventTracker.getInstance().getEventByKey(key);
        if(utEvent!=null){
            Map<String,String> map = new HashMap<>();
            map.put("endTrigger",type);
            utEvent.updateProperties(map);
            UTEventTracker.getInstance().endEvent(utEvent);
        }
    }

    /**
     * Matches by prefix: default keys are pageKey + "__" + viewKey, so every view event of that
     * page ends. Matches are collected and removed after the loop.
     */
    public static void clearPageUTEvent(Object pageObj){
        Logger2.logKeyValues("clearPageUTEvent","page",pageObj);
        if(pageObj == null){
            return;
        }
        String objKey = SpmUtils.getObjectKey(pageObj);
        List<String> remove = new ArrayList<>();
        for(String eventKey : eventKeys){
            if(eventKey != null && eventKey.startsWith(objKey)){
                Logger2.logKeyValues("clearPageUTEvent autoend","eventKey",eventKey);
                autoEndEvent(eventKey,"auto");
                remove.add(eventKey);
            }
        }
        eventKeys.removeAll(remove);
    }

    private boolean isEventExist(EventInfo eventInfo){
        return eventKeys.contains(eventInfo.getEventKey());
    }
}
