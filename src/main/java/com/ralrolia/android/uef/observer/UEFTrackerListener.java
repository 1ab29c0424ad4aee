/*
 * Connects UEF to the tracker's listener callbacks. Each override runs the base listener first. It
 * then forwards begin, end and update events to UEFObserverMgr, page lifecycle calls to UEFPage,
 * and dispatched events to UTDispatcher. A session timeout is reported as a "sessionUpdate"
 * business event carrying the current session id.
 */
package com.ralrolia.android.uef.observer;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.listener.LTrackerListener;
import com.ralrolia.android.uef.UEFManager;
import com.ralrolia.android.uef.base.page.UEFPage;
import com.ralrolia.android.uef.base.utdispatch.UTDispatcher;
import com.ut.mini.UTEvent;

import java.util.HashMap;
import java.util.Map;

public class UEFTrackerListener extends LTrackerListener {

    @Override
    public void beginEvent(UTEvent event) {
        super.beginEvent(event);
        UEFObserverMgr.inst.beginEvent(event);
    }

    @Override
    public void endEvent(UTEvent event) {
        super.endEvent(event);
        UEFObserverMgr.inst.endEvent(event);
    }

    @Override
    public void onEventDispatch(String page, final String eventId, final String arg1, final String arg2, final String arg3, final Map<String, String> properties) {
        super.onEventDispatch(page, eventId, arg1, arg2, arg3, properties);
        // Dispatch runs as a task on the UEFEventQueue thread, so UTDispatcher's JSON parsing and
        // sending happen off the caller's thread. The properties map is read when the task runs,
        // not when it is posted.
        UEFEventQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                UTDispatcher.inst.onEventDispatch(page, eventId, arg1, arg2, arg3, properties);
            }
        });
    }

    @Override
    public void onPageCreate(Object page) {
        super.onPageCreate(page);
        UEFPage.inst.pageCreate(page);
    }

    @Override
    public void onPageDestroy(Object page) {
        super.onPageDestroy(page);
        UEFPage.inst.pageDestroy(page);
    }

    @Override
    public void onPagePause(Object page) {
        super.onPagePause(page);
        // A pause is forwarded as pageDisappear, and below a resume is forwarded as pageAppear.
        UEFPage.inst.pageDisappear(page);
    }

    @Override
    public void onPageReady(Object page) {
        super.onPageReady(page);
        UEFPage.inst.pageReady(page);
    }

    @Override
    public void onPageResume(Object page) {
        super.onPageResume(page);
        UEFPage.inst.pageAppear(page);
    }

    @Override
    public void onSessionTimeout() {
        super.onSessionTimeout();
        Map<String, String> paramap = new HashMap<String, String>();
        paramap.put("_uef_session_id", LTracker.getSessionId());
        // The _uef_id for this event is fixed at "900363".
        paramap.put("_uef_id", "900363");
        UEFManager.sendBizEvent("sessionUpdate", null, paramap);
    }

    @Override
    public void updateEvent(UTEvent event) {
        super.updateEvent(event);
        UEFObserverMgr.inst.updateEvent(event);
    }

    @Override
    public String listenerName() {
        // The name under which the tracker identifies this listener.
        return "uef";
    }

}
