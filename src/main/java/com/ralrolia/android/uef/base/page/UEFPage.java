/*
 * Turns page lifecycle callbacks into UEF events and calls to the side trackers. Create starts an
 * event that is sent right away and registered, and it begins stay tracking. Appear, disappear and
 * ready send update events at once, and observers hear of them only if an event with the same key
 * is registered. Destroy stops stay tracking, ends the event and clears the dynamic trigger
 * counts. Disappear also writes UEFCache to local storage, and ready fires the configured dynamic
 * page events.
 */
package com.ralrolia.android.uef.base.page;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.uef.UEFEvent;
import com.ralrolia.android.uef.UEFManager;
import com.ralrolia.android.uef.EventManager;
import com.ralrolia.android.uef.cache.UEFCache;

import page.stay.PageStayTracker;

/**
 *
 * 页面级别打点
 */
public enum UEFPage {
    inst;

    public static final String PAGE_PHASE_CREATE = "pageCreate";
    public static final String PAGE_PHASE_APPEAR = "pageAppear";
    public static final String PAGE_PHASE_DESTROY = "pageDestroy";
    public static final String PAGE_PHASE_DISAPPEAR = "pageDisappear";
    public static final String PAGE_PHASE_READY = "pageReady";

    public static final String PAGE_PHASE_STAY = "pageStay";
    public static final String PAGE_PHASE_STAYRUN = "pageStayRun";

    public void pageAppear(Object page){
        //页面appear
        UEFEvent u = UEFManager.createPageLifecycleEvent(page, PAGE_PHASE_APPEAR);
        EventManager.getInstance().updateEvent(u,true);
        //首页打点
        HomePage.inst.pageAppear(page);
        PageStayTracker.getInstance().onPageResume(page, LTracker.getPageSpm(page));
    }


    public void pageCreate(Object page){
        String spm = LTracker.getPageSpm(page);
        UEFEvent e = UEFManager.createPageLifecycleEvent(page, PAGE_PHASE_CREATE);
        // Set before startEvent because that call sends the event immediately.
        e.updateProperty("spm-cnt",spm);
        EventManager.getInstance().startEvent(e,true);
        //打点停留
        PageStayTracker.getInstance().onPageStart(page, spm);
    }

    public void pageDestroy(Object page){
        // Stay tracking stops before the destroy event is ended.
        PageStayTracker.getInstance().onPageDestroy(page, LTracker.getPageSpm(page));
        UEFEvent u = UEFManager.createPageLifecycleEvent(page, PAGE_PHASE_DESTROY);
        // The target spm is read from whichever page is on top at the moment of destroy.
        u.updateProperty("spm-to",LTracker.getPageSpm(LTracker.getTopPage()));
        EventManager.getInstance().endEvent(u);
        // Clearing the counts here lets a new instance of the page fire its dynamic events again.
        DynamicPageEvent.inst.resetTrigger(page);
    }

    public void pageDisappear(Object page){
        UEFEvent u = UEFManager.createPageLifecycleEvent(page, PAGE_PHASE_DISAPPEAR);
        EventManager.getInstance().updateEvent(u,true);
        PageStayTracker.getInstance().onPagePause(page, LTracker.getPageSpm(page));
        //首页的打点
        HomePage.inst.pageDisAppear(page);
        UEFCache.instance.cacheToLocal();
    }

    public void pageReady(Object page){
        UEFEvent u = UEFManager.createPageLifecycleEvent(page, PAGE_PHASE_READY);
        EventManager.getInstance().updateEvent(u,true);
        DynamicPageEvent.inst.trigger(page);
    }
}
