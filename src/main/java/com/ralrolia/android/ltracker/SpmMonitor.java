/*
 * Follows the lifecycle of Activity, Fragment or H5 page objects for SPM tracking. Each call first
 * normalizes the page through ViewUtils.convertPageObject, then forwards to PageTracker, updates
 * the created, resumed and ready flags on the PageInfo held by TrackerHelper, and notifies
 * LTrackerListenerMgr. The flags stop repeat notifications: resume and ready fire only when their
 * flag is false, and pause fires only while the page is resumed. Create, resume and pause ignore
 * calls with an empty spmId.
 */
package com.ralrolia.android.ltracker;

import android.text.TextUtils;

import com.ralrolia.android.ltracker.event.AbstractLTEvent;
import com.ralrolia.android.ltracker.listener.LTrackerListenerMgr;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;

import java.lang.ref.WeakReference;

public enum SpmMonitor {
    INTANCE;

    private final String TAG = SpmMonitor.class.getSimpleName();

    /**
     * Held weakly so the tracker does not keep a finished page alive; getTopPage returns null once
     * the page has been collected.
     */
    private WeakReference<Object> mTopPage;

    /**
     * Each flag setter does nothing when TrackerHelper has no PageInfo for the page.
     */
    private void setPageCreated(Object pageObj) {
        PageInfo pageInfo = TrackerHelper.instance.getPageInfoByView(pageObj);
        if (pageInfo != null) {
            pageInfo.created = true;
        }
    }

    private void setPageReady(Object pageObj, boolean ready) {
        PageInfo pageInfo = TrackerHelper.instance.getPageInfoByView(pageObj);
        if (pageInfo != null) {
            pageInfo.ready = ready;
        }
    }

    private void setPageResumed(Object pageObj, boolean resumed) {
        PageInfo pageInfo = TrackerHelper.instance.getPageInfoByView(pageObj);
        if (pageInfo != null) {
            pageInfo.resumed = resumed;
        }
    }

    public Object getTopPage() {
        if (mTopPage != null) {
            return mTopPage.get();
        }
        return null;
    }

    public void pageOnCreate(Object pageObj, String activityId) {
        // Passes an empty pageId.
        pageOnCreate(pageObj, activityId, "");
    }

    public void pageOnCreate(Object activity, String spmId, String pageId) {
        SpmLog.debug(TAG, "pageOnCreate spmId:" + spmId + ";pageId:" + pageId);
        if (!TextUtils.isEmpty(spmId)) {
            Object pageObj = ViewUtils.convertPageObject(activity);
            // PageTracker is started before the created flag is set and listeners are told.
            PageTracker.getInstance().pageStart(spmId, pageObj, pageId);
            setPageCreated(pageObj);
            LTrackerListenerMgr.instance.onPageCreate(pageObj);
        }
    }

    /**
     * Activity 或者 Fragment onResume
     *
     * @param spmId Activity 或者 Fragment 原始SpmId
     */
    public void pageOnResume(Object pageObj, String spmId) {
        SpmLog.debug(TAG, "pageOnResume spmId:" + spmId);
        if (!TextUtils.isEmpty(spmId)) {
            Object pageObject = ViewUtils.convertPageObject(pageObj);
            PageTracker.getInstance().start(spmId, pageObject);

            TrackerHelper trackerHelper = TrackerHelper.instance;
            if (!trackerHelper.isPageCreated(pageObject)) { // resumed without a recorded create
                setPageCreated(pageObject);
                LTrackerListenerMgr.instance.onPageCreate(pageObject);
            }

            // A second onResume without a pause in between does not notify again, because the
            // resumed flag is still true.
            if (!trackerHelper.isPageResumed(pageObject)) {
                LTrackerListenerMgr.instance.onPageResume(pageObject);
            }

            setPageResumed(pageObject, true);
            // Resuming the front page also marks it ready, which may fire onPageReady.
            if (trackerHelper.isFrontPage(pageObject)) {
                pageOnReady(pageObject, spmId);
            }
        }
    }

    /**
     * Activity 或者 Fragment onPause 接口调用
     *
     * @param spmId Activity 或者 Fragment 原始SpmId
     */
    public void pageOnPause(Object pageObj, String spmId, String pageTag, boolean b) {
        SpmLog.debug(TAG, "pageOnPause spmId:" + spmId);
        if (!TextUtils.isEmpty(spmId)) {
            Object activity = ViewUtils.convertPageObject(pageObj);
            // pageEnd runs first, and listeners hear of the pause only if the page was resumed.
            PageTracker.getInstance().pageEnd(spmId, activity, pageTag, b);
            if (TrackerHelper.instance.isPageResumed(activity)) {
                LTrackerListenerMgr.instance.onPagePause(activity);
            }

            // Clearing both flags lets the next resume and ready notify listeners again.
            setPageResumed(activity, false);
            setPageReady(activity, false);
        }
    }

    /**
     * Activity 或者 Fragment 页面ready调用
     *
     * @param spmId Activity 或者 Fragment 原始SpmId
     */
    public void pageOnReady(Object pageObj, String spmId) {
        // Unlike the other lifecycle calls, this one has no spmId check.
        Object activity = ViewUtils.convertPageObject(pageObj);
        TrackerHelper trackerHelper = TrackerHelper.instance;
        if (!trackerHelper.isPageReady(activity)) {
            LTrackerListenerMgr.instance.onPageReady(activity);
        }
        setPageReady(activity, true);
    }

    /**
     * Activity 或者 Fragment onDestroy
     *
     * @param pageObj Activity 或者 Fragment
     */
    public void pageOnDestroy(Object pageObj) {
        Object pageObject = ViewUtils.convertPageObject(pageObj);
        // Destroy works by the object key from SpmUtils and runs whatever the spmId is.
        String key = SpmUtils.getObjectKey(pageObject);
        TrackerHelper.instance.onPageDestroy(key);
        //移除页面Object缓存的UT事件
        AbstractLTEvent.clearPageUTEvent(pageObject);
        PageTracker.getInstance().removeLater(key);
        LTrackerListenerMgr.instance.onPageDestroy(pageObject);
    }

    public void turnOffAutoPageTrack(){
        PageTracker.getInstance().turnOffAutoTrack();
    }

    public static boolean isH5Page(Object page) {
        // A page given as a String is treated as an H5 page.
        return page instanceof String;
    }

    /**
     * 设置当前最上层的 Page
     *
     * @param pageObject
     */
    void setmTopPage(Object pageObject) {
        // Package-private, so only code in this package sets the top page.
        mTopPage = new WeakReference<Object>(pageObject);
    }
}
