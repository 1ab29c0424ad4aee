/*
 * Keeps one PageInfo record per tracked page object, keyed by SpmUtils.getObjectKey, and reports
 * page lifecycle and properties to the UTAnalytics default tracker. pageStart creates or restarts
 * a record, links it to the current page, derives ids and timestamps, then pushes properties;
 * pageEnd marks the record ended and pushes the final property map. A second pageStart with no
 * pageEnd in between only updates the spm. Records leave pageInfos when a tracked View detaches
 * from its window, or through trimPages and removeLater after their page object has been
 * garbage-collected. currentPage holds the most recently started record.
 */
package com.ralrolia.android.ltracker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrolia.android.ltracker.UTMonitor.LogIdentity;
import com.ralrolia.android.ltracker.UTMonitor.PageMonitorHelper;
import com.ralrolia.android.ltracker.ext.TrackPageMng;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ralrolia.android.ltracker.version.BuildInfo;
import com.ut.mini.UTAnalytics;

import app.util2.StringUtils2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageTracker {
    private static final String TAG = "";
    /**
     * Created lazily by getInstance.
     */
    private static PageTracker instance;
    /**
     * Replaced by every full pageStart; the next new page takes its parentPage, prevPage and
     * parentKey from it.
     */
    private PageInfo currentPage;
    /**
     * Set only by turnOffAutoTrack; after that, pageStart and pageEnd report page appear and
     * disappear themselves.
     */
    private boolean autoPageTrackOff = false;

    /**
     * Entries are removed by the detach listener added in pageStart and by the delayed task in
     * removeLater.
     */
    private Map<String, PageInfo> pageInfos = new ConcurrentHashMap();
    /**
     * Each non-H5 page object gets a weak reference registered with this queue, so the reference
     * is enqueued once the object is collected.
     */
    private ReferenceQueue<WeakReference> refQueue = new ReferenceQueue();
    /**
     * Maps each weak reference back to its page key, because a polled reference no longer reaches
     * the object.
     */
    private Map<WeakReference, String> refKeys = new ConcurrentHashMap();

    /**
     * Builds the full property map for a page: first the base alsc_* fields from pageInfo, then
     * three parameter sources merged in order (global, page-global, PV data). Each source has
     * ltracker_source_params removed before merging. The result is pushed to the default tracker
     * in one updatePageProperties call.
     */
    private void updatePageProps(Object pageView, PageInfo pageInfo, String spm, String downgrade) {
        Map<String, String> param = new HashMap();
        param.put("alsc_pvid", pageInfo.pageId);
        param.put("_LTRACKER_SDK_LOG_IDENTITY_", pageInfo.pageTag);
        param.put("alsc_bizcode", downgrade);
        param.put("spm-refer", pageInfo.parentKey);
        TrackerHelper.TrackerParams trackerParams = TrackerHelper.instance.getTrackerParams(pageView);
        // chInfo and laninfo are added only when the switch is on and params exist, URL-encoded;
        // laninfo is left out for H5 pages.
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_report_chinfo") && trackerParams != null) {
            if (!TextUtils.isEmpty(trackerParams.chInfo)) {
                param.put("chInfo", LTrackerUtils.urlEncode(trackerParams.chInfo));
            }
            if (!SpmMonitor.isH5Page(pageView) && !TextUtils.isEmpty(trackerParams.lanInfo)) {
                param.put("laninfo", LTrackerUtils.urlEncode(trackerParams.lanInfo));
            }
        }
        param.put("alsc_pagets", pageInfo.pageSource);
        // These flags come from how pageStart classified a restart: isVisible means
        // checkIsPageBack, loaded means the page was already current, isTransparent covers every
        // other restart.
        param.put("alsc_pageback", pageInfo.isVisible ? "1" : "0");
        param.remove("pageBack");
        param.put("alsc_pagerepeat", pageInfo.loaded ? "1" : "0");
        param.put("alsc_tabswitch", pageInfo.isTransparent ? "1" : "0");
        param.put("alsc_pageback", !pageInfo.isVisible ? "0" : "1");
        String pageCreateId = pageInfo.pageCreateId;
        // A null create id becomes an empty string, so the map gets a string value.
        if (pageCreateId == null) {
            pageCreateId = "";
        }
        param.put("alsc_page_createid", pageCreateId);
        param.put("ltracker_record_timestamp", String.valueOf(pageInfo.createTime));
        Map<String, String> globalParams = TrackerHelper.instance.getGlobalParamsMerged(spm);
        if (!(globalParams == null || globalParams.isEmpty())) {
            globalParams.remove("ltracker_source_params");
            param = LTrackerUtils.mergeMap(param, globalParams, false);
        }
        globalParams = TrackerHelper.instance.getPageGlobalParams(pageView, spm);
        if (!(globalParams == null || globalParams.isEmpty())) {
            globalParams.remove("ltracker_source_params");
            param = LTrackerUtils.mergeMap(param, globalParams, false);
        }
        globalParams = PageMonitorHelper.inst.getPvData(pageView, spm);
        if (!(globalParams == null || globalParams.isEmpty())) {
            globalParams.remove("ltracker_source_params");
            param = LTrackerUtils.mergeMap(param, globalParams, false);
        }
        // Activities also carry values from their launch intent; the o2o extras are parsed and
        // pushed in a separate update.
        if (ViewUtils.isActivityInstance(pageView)) {
            Activity activity = (Activity) pageView;
            String oldSpm = activity.getIntent().getStringExtra("");
            if (StringUtils2.isNotEmpty(oldSpm)) {
                param.put("", oldSpm);
            }
            updateO2oParams(pageView, activity.getIntent().getStringExtra("o2o_extra_param"));
        }
        param.put("_LTRACKER_SDK_VERSION_", BuildInfo.getInstance().getSDKVersion());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageView, param);
    }

    // Once more than 30 pages are tracked, drop the ones whose page objects were collected.
    private void trimPages() {
        // The queue is drained only when more than 30 references are held. Each collected page
        // gets a destroy notice, a delayed removal of its record, and its reference dropped. The
        // loop stops at the first empty poll.
        if (this.refKeys.size() > 30) {
            while (true) {
                WeakReference poll = (WeakReference) this.refQueue.poll();
                if (poll == null) {
                    return;
                }
                String pageKey = (String) this.refKeys.get(poll);
                TrackerHelper.instance.onPageDestroy(pageKey);
                removeLater(pageKey);
                this.refKeys.remove(poll);
            }
        }
    }

    /**
     * Returns the one shared tracker, creating it on first call.
     */
    public static synchronized PageTracker getInstance() {
        PageTracker pageTracker;
        synchronized (PageTracker.class) {
            if (instance == null) {
                instance = new PageTracker();
            }
            pageTracker = instance;
        }
        return pageTracker;
    }

    /**
     * Keeps the first two "__"-separated parts of a page id. Example: "a.b__U__S_" splits into
     * ["a.b","U","S_"], three parts, so the result is "a.b__U_". Ids with fewer than three parts,
     * or an empty id, give "".
     */
    private String extractPrefix(String pageId) {
        if (StringUtils2.isNotEmpty(pageId)) {
            String[] v = pageId.split("__");
            if (v.length > 2) {
                return (v[0] + "__") + (v[1] + "_");
            }
        }
        return "";
    }

    /**
     * Used when pageStart runs again before pageEnd. It sets the new spm, and marks the record
     * started when its parent page has that same spm, like the check pageStart makes for new
     * pages.
     */
    private void updateLastInfoSpm(PageInfo lastInfo, String spm) {
        if (lastInfo == null || TextUtils.isEmpty(spm)) {
            SpmLog.info(TAG, "updateLastInfoSpm spm or lastInfo is null");
            return;
        }
        lastInfo.spm = spm;
        PageInfo lastInfoParent = lastInfo.parentPage;
        if (lastInfoParent != null && spm.equals(lastInfoParent.spm)) {
            lastInfo.isStarted = true;
        }
    }

    /**
     * Parses a JSON string into a map and pushes it as extra page properties; an empty string does
     * nothing.
     */
    private void updateO2oParams(Object pageView, String o2oParams) {
        if (StringUtils2.isNotEmpty(o2oParams)) {
            Map<String, String> map = LTrackerUtils.json2map(o2oParams);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageView, map);
        }
    }

    /**
     * Plain lookup by object key; returns null for a null view, an empty key or an untracked page.
     */
    public PageInfo getPageInfoByView(Object view) {
        if (view == null) {
            SpmLog.info(TAG, "getPageInfoByView is null or spm is null");
            return null;
        }
        String pageKey = SpmUtils.getObjectKey(view);
        if (TextUtils.isEmpty(pageKey)) {
            SpmLog.info(TAG, "getPageInfoByView() is null");
            return null;
        }
        PageInfo pageInfo = (PageInfo) this.pageInfos.get(pageKey);
        if (pageInfo != null) {
            return pageInfo;
        }
        SpmLog.info(TAG, "getPageInfoByView view is null");
        return null;
    }

    /**
     * The created flag marks a page as ended. A second pageEnd returns the same record without
     * pushing properties or pausing again. Disappearance is reported only when auto tracking is
     * off and tap is true.
     */
    public PageInfo pageEnd(String spm, Object view, String downgrade, boolean tap) {
        if (view == null || TextUtils.isEmpty(spm)) {
            SpmLog.info(TAG, "End_View is null or spm is null");
            return null;
        }
        String pageKey = SpmUtils.getObjectKey(view);
        if (TextUtils.isEmpty(pageKey)) {
            SpmLog.info(TAG, "End_view.toString() is null");
            return null;
        }
        PageInfo pageInfo = (PageInfo) this.pageInfos.get(pageKey);
        if (pageInfo == null) {
            SpmLog.info(TAG, "End_pageInfo is null");
            return null;
        } else if (pageInfo.created) {
            SpmLog.info(TAG, "is already call pageEnd");
            return pageInfo;
        } else {
            pageInfo.created = true;
            updatePageProps(view, pageInfo, spm, downgrade);
            TrackerHelper.instance.onPagePause(view);
            if (this.autoPageTrackOff && tap) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(view);
            }
            return pageInfo;
        }
    }

    /**
     * There are three paths: no record means a new page, an ended record (created true) means a
     * restart, and a record not yet ended means a repeated start that only updates spm.
     */
    public void pageStart(String spm, Object view, String pageId) {
        if (view == null || TextUtils.isEmpty(spm)) {
            SpmLog.info(TAG, "Start_view is null or spm is null");
            return;
        }
        String pageKey = SpmUtils.getObjectKey(view);
        if (TextUtils.isEmpty(pageKey)) {
            SpmLog.info(TAG, "Start_view.toString() is null");
            return;
        }
        // With auto tracking off, appearance is reported on every valid call, repeated starts
        // included.
        if (this.autoPageTrackOff) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(view);
        }
        boolean newPage = false;
        PageInfo pageInfo = (PageInfo) this.pageInfos.get(pageKey);
        if (pageInfo == null || pageInfo.created) {
            if (pageInfo == null) {
                // Collected pages are trimmed before the new reference is added.
                trimPages();
                if (!SpmMonitor.isH5Page(view)) {
                    // H5 pages get no weak reference, so trimPages never evicts them.
                    this.refKeys.put(new WeakReference(view, this.refQueue), pageKey);
                }
                pageInfo = new PageInfo();
                Object trackContext = view;
                // For a TrackPageMng.NULLActivity the page type is named after the context it
                // returns, not after the wrapper.
                if (view instanceof TrackPageMng.NULLActivity) {
                    trackContext = ((TrackPageMng.NULLActivity) view).getTrackContext();
                }
                String activityName;
                // Example: HomeFragment hosted by MainActivity gives "MainActivity#HomeFragment",
                // and with no host "null#HomeFragment". Other objects use just their simple class
                // name, and a null context leaves pageType unset.
                if (trackContext instanceof Fragment) {
                    FragmentActivity host = ((Fragment) trackContext).getActivity();
                    if (host != null) {
                        activityName = host.getClass().getSimpleName();
                        pageInfo.pageType = activityName + "#" + trackContext.getClass().getSimpleName();
                    } else {
                        pageInfo.pageType = "null#" + trackContext.getClass().getSimpleName();
                    }
                } else if (trackContext instanceof View) {
                    Activity host = ViewUtils.getActivity((View) trackContext);
                    if (host != null) {
                        activityName = host.getClass().getSimpleName();
                        pageInfo.pageType = activityName + "#" + trackContext.getClass().getSimpleName();
                    } else {
                        pageInfo.pageType = "null#" + trackContext.getClass().getSimpleName();
                    }
                } else if (trackContext != null) {
                    pageInfo.pageType = trackContext.getClass().getSimpleName();
                }
                pageInfo.pageArgs = pageKey;
                if (this.currentPage != null) {
                    pageInfo.parentPage = PageInfo.copyOf(this.currentPage);
                }
                if (this.currentPage != null) {
                    // isStarted is true when the new page has the same spm as the current page.
                    newPage = this.currentPage.spm.equals(spm);
                }
                pageInfo.isStarted = newPage;
                Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(view);
                if (map != null && StringUtils2.isNotEmpty((String) map.get(""))) {
                    pageInfo.spmUrl = (String) map.get("");
                }
                // Only brand-new records are announced through onPageCreate; restarts skip it.
                TrackerHelper.instance.onPageCreate(view, pageInfo);
            } else {
                // On restart every flag is cleared, then exactly one of loaded, isVisible or
                // isTransparent is set; updatePageProps reports them as pagerepeat, pageback and
                // tabswitch.
                pageInfo.created = false;
                pageInfo.isVisible = false;
                pageInfo.isStarted = false;
                pageInfo.loaded = false;
                pageInfo.isTransparent = false;
                if (pageInfo == this.currentPage) {
                    pageInfo.loaded = true;
                } else if (TrackerHelper.instance.checkIsPageBack(view)) {
                    pageInfo.isVisible = true;
                } else {
                    pageInfo.isTransparent = true;
                }
            }
            ViewUtils.savePageContext(view);
            // From here on, new and restarted pages get the same linking, ids and timestamps.
            pageInfo.prevPage = PageInfo.copyOf(this.currentPage);
            pageInfo.parentKey = PageInfo.getSpmOrFirst(this.currentPage);
            pageInfo.createTime = System.currentTimeMillis();
            // The creation time is encoded by c10to64 and also forms the tail of a generated page
            // id.
            pageInfo.pageSource = SpmUtils.c10to64(pageInfo.createTime);
            pageInfo.spm = spm;
            pageInfo.pageTag = LogIdentity.getLogId();
            if (StringUtils2.isNotEmpty(pageId)) {
                pageInfo.pageId = pageId;
            } else {
                // With no pageId supplied, spm "a.b", device id "U" and source "S" give
                // "a.b__U__S_", which extractPrefix later cuts to "a.b__U_".
                pageInfo.pageId = ((spm + "__") + SpmUtils.getUtdid(ViewUtils.getContext(view)) + "__" + pageInfo.pageSource) + "_";
            }
            // Set only the first time, so a restarted page keeps its first id while pageId
            // changes.
            if (StringUtils2.isEmpty(pageInfo.pageCreateId)) {
                pageInfo.pageCreateId = pageInfo.pageId;
            }
            pageInfo.frontPage = TrackerHelper.instance.isH5Page(view) || TrackerHelper.instance.isTinyPage(view) || TrackerHelper.instance.isWeexPage(view);
            // The creation timestamp and class name are pushed only once per spm for each record,
            // since extraParams then holds that spm.
            if (StringUtils2.isEmpty((String) pageInfo.extraParams.get(spm))) {
                String createTimestamp = String.valueOf(System.currentTimeMillis());
                pageInfo.extraParams.put(spm, createTimestamp);
                HashMap<String, String> pageExtra = new HashMap();
                pageExtra.put("ltracker_pagecreate_timestamp", createTimestamp);
                pageExtra.put("_ltracker_page_class_name", pageInfo.pageType);
                TrackerHelper.instance.updatePageGlobalParams(view, spm, pageExtra);
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(view, spm);
            pageInfo.miniPageId = extractPrefix(pageInfo.pageId);
            // The record is stored and made current before the listener is added, so other calls
            // already see the new state.
            this.pageInfos.put(pageKey, pageInfo);
            this.currentPage = pageInfo;
            final String trackedPageKey = pageKey;
            SpmLog.info(TAG, "page start " + trackedPageKey + " name = " + view.getClass().getName() + "" + spm);
            try {
                // Adding the listener is wrapped so that a failure is reported and does not stop
                // the rest of pageStart.
                if (view instanceof View) {
                    // Forget the page once its view leaves the window.
                    ((View) view).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            PageTracker.this.pageInfos.remove(trackedPageKey);
                        }
                    });
                }
            } catch (Throwable e) {
                SpmLog.reportError(TAG, e);
            }
            // The spm is written into the tracker properties first, so mergeProperties and
            // updatePageProps read it back.
            SpmMonitor.INTANCE.setmTopPage(view);
            Map<String, String> map = new HashMap();
            map.put("", spm);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(view, map);
            pageInfo.mergeProperties(spm, UTAnalytics.getInstance().getDefaultTracker().getPageProperties(view));
            updatePageProps(view, pageInfo, spm, "");
            return;
        }
        // Repeated start without pageEnd: ids, timestamps and flags stay as they are.
        SpmLog.info(TAG, "Start_not call end,and start twice,update spm");
        updateLastInfoSpm(pageInfo, spm);
        pageInfo.frontPage = TrackerHelper.instance.isH5Page(view) || TrackerHelper.instance.isTinyPage(view) || TrackerHelper.instance.isWeexPage(view);
    }

    /**
     * Removal waits 1000 ms on the main handler, then drops the key and clears the views of the
     * record found at scheduling time. A null key or an untracked key schedules nothing.
     */
    void removeLater(final String viewKey) {
        if (viewKey != null) {
            final PageInfo time = (PageInfo) this.pageInfos.get(viewKey);
            if (time != null) {
                LTrackerUtils.mainHandler().postDelayed(new Runnable() {
                    public void run() {
                        PageTracker.this.pageInfos.remove(viewKey);
                        time.clearViews();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Disables the library's automatic page tracking and switches this class to reporting
     * appearances itself.
     */
    public void turnOffAutoTrack() {
        UTAnalytics.getInstance().turnOffAutoPageTrack();
        this.autoPageTrackOff = true;
    }

    /**
     * Returns null until the first full pageStart.
     */
    public PageInfo getLastPageInfo() {
        return this.currentPage;
    }

    /**
     * Starts a page with a generated page id.
     */
    public void start(String spm, Object pageView) {
        pageStart(spm, pageView, "");
    }
}
