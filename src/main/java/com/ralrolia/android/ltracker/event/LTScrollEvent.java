/*
 * Tracks scroll sessions as duration events with event id 2601 and a fixed arg1. Start and end
 * calls derive the event key from the scroll view. Each wraps the base start or end in an
 * IEventCut whose before() writes the scroll position into the event. updatePageName renames an
 * event that has already started. Unlike ExpDurationEvent, this class is used through ordinary
 * instances.
 */
package com.ralrolia.android.ltracker.event;

import android.view.View;

import com.ut.mini.UTEvent;
import com.ut.mini.UTEventTracker;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.util.Map;

public class LTScrollEvent extends AbstractLTEvent{

    @Override
    public int getEventId() {
        return 2601;
    }

    @Override
    public String getArg1(UTEvent utEvent) {
        return "_LTracker_Scroll_Event";
    }

    public void startScroll(View scrollView, String spm, final int scrollX, final int scrollY, Map<String, String> properties){
        startScollImpl(scrollView,spm,scrollX,scrollY,properties,false);
    }

    public void startScrollAndToLog(View scrollView, String spm, final int scrollX, final int scrollY, Map<String, String> properties){
        startScollImpl(scrollView,spm,scrollX,scrollY,properties,true);
    }

    /**
     * Start and end must pass the same view: with no explicit key, the two derived keys match only
     * then.
     */
    private void startScollImpl(View scrollView, String spm, final int scrollX, final int scrollY, Map<String, String> properties, boolean toLog){
        Logger2.logKeyValues("startScroll start","view",scrollView,"spm",spm,"scrollX",scrollX,"scrollY",scrollY,"toLog",toLog);
        Logger2.logMap("startScroll start",properties);
        IEventCut iEventCut = new IEventCut() {
            @Override
            public void before(UTEvent utEvent) {
                if(utEvent != null){
                    // Position 0,120 stores scrollStartPoint "0_120" and arg2 "0,120". This runs
                    // just before beginEvent, after all other fields are set.
                    utEvent.updateProperty("scrollStartPoint",scrollX + "_" + scrollY);
                    utEvent.setArg2(scrollX + "," + scrollY);
                }
            }

            @Override
            public void after(UTEvent utEvent) {
            }
        };
        if(toLog)
            startEventAndToLog(new EventInfo(scrollView),spm,properties,iEventCut);
        else
            startEvent(new EventInfo(scrollView),spm,properties,iEventCut);
        Logger2.logKeyValues("startScroll end");
    }

    /**
     * Delegates with no extra properties, and the delegate logs the call again.
     */
    public void endScroll(View scrollView, final int scrollX, final int scrollY){
        Logger2.logKeyValues("endScroll","view",scrollView,"scrollX",scrollX,"scrollY",scrollY);
        endScroll(scrollView,scrollX,scrollY,null);
    }

    public void endScroll(View scrollView, final int scrollX, final int scrollY, Map<String, String> properties){
        Logger2.logKeyValues("endScroll","view",scrollView,"scrollX",scrollX,"scrollY",scrollY);
        Logger2.logMap("endScroll",properties);
        IEventCut iEventCut = new IEventCut() {
            @Override
            public void before(UTEvent utEvent) {
                if(utEvent != null){
                    // The end position overwrites the arg2 set at start, so the ended event
                    // carries the end point in arg2.
                    utEvent.updateProperty("scrollEndPoint",scrollX + "_" + scrollY);
                    utEvent.setArg2(scrollX + "," + scrollY);
                }
            }

            @Override
            public void after(UTEvent utEvent) {
            }
        };
        // endEvent does nothing unless a start for the same view was recorded and not yet ended.
        endEvent(new EventInfo(scrollView),properties,iEventCut);
    }

    public void updatePageName(View scrollView, String pageName){
        Logger2.logKeyValues("updatePageName","view",scrollView,"pageName",pageName);
        // The page name changes only when the value is not empty. The event is looked up
        // by the view's derived key.
        if (StringUtils2.isNotEmpty(pageName)) {
            UTEvent utEvent = UTEventTracker.getInstance().getEventByKey(new EventInfo(scrollView).getEventKey());
            // No tracker event exists for this view's key, so nothing is renamed.
            if (utEvent == null) {
                return;
            }
            utEvent.setPageName(pageName);
            UTEventTracker.getInstance().updateEventPageName(utEvent);
        }
    }
}
