/*
 * Singleton that answers tracking queries about a page object. It normalises the object with
 * ViewUtils.convertPageObject and looks up its PageInfo through PageTracker. Four concurrent
 * caches hold channel params per object key, page-global params and source params per page key
 * plus spm, and global params per spm. Lifecycle hooks keep the caches in step: onPageCreate fills
 * the channel params, onPagePause clears chInfo, and onPageDestroy removes what belongs to the
 * page key. Property-based checks such as isH5Page, isTinyPage and isWeexPage read
 * LTrackerPageHelper's properties for the page and return false when there are none.
 */
package com.ralrolia.android.ltracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrolia.android.ltracker.UTMonitor.H5PageHelper;
import com.ralrolia.android.ltracker.UTMonitor.LTrackerPageHelper;
import com.ralrolia.android.ltracker.UTMonitor.PageMonitorHelper;
import com.ralrolia.android.ltracker.ext.TrackPageMng;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.CollectionsUtils;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum TrackerHelper {
    instance;

    private final String TAG = TrackerHelper.class.getSimpleName();

    private final Map<String, TrackerParams> mTrackerParamsCache = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> pageParamsForPageObject = new ConcurrentHashMap<>();
    private final Map<String, String> sourceParamsMap = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> pageParamsForSpm = new ConcurrentHashMap<>();

    /**
     * A non-Activity ContextThemeWrapper with no PageInfo of its own is replaced by its base
     * context, so a themed wrapper resolves to the page it wraps.
     */
    private Object checkPageIsContextThemeWrap(Object object) {
        if (!ViewUtils.isActivityInstance(object) && object instanceof ContextThemeWrapper && PageTracker.getInstance().getPageInfoByView(object) == null) {
            return ((ContextThemeWrapper) object).getBaseContext();
        }
        return object;
    }

    /**
     * Keys are collected first and removed in a second pass; any key that starts with pageKey
     * followed by two underscores belongs to the page being destroyed.
     */
    private void clearLTrackerSourceParams(String pageKey) {
        List<String> deleteKeys = new ArrayList<>();
        for (String key : sourceParamsMap.keySet()) {
            if (key.startsWith(pageKey + "__")) {
                deleteKeys.add(key);
            }
        }
        for (String key : deleteKeys) {
            sourceParamsMap.remove(key);
        }
    }

    /**
     * NULLActivity placeholders are unwrapped to their track context first. The result is true
     * only when both objects are Fragments attached to activities with equal object keys; a
     * non-Fragment or a detached fragment gives false.
     */
    private boolean comparePage(Object object, Object object2) {
        if (object instanceof TrackPageMng.NULLActivity) {
            object = ((TrackPageMng.NULLActivity) object).getTrackContext();
        }
        boolean isFragment = object instanceof Fragment;
        FragmentActivity activity = null;
        FragmentActivity pageActivity = isFragment ? ((Fragment) object).getActivity() : null;
        if (object2 instanceof TrackPageMng.NULLActivity) {
            object2 = ((TrackPageMng.NULLActivity) object2).getTrackContext();
        }
        if (object2 instanceof Fragment) {
            activity = ((Fragment) object2).getActivity();
        }
        if (pageActivity == null || activity == null) {
            return false;
        }
        return SpmUtils.getObjectKey(pageActivity).equals(SpmUtils.getObjectKey(activity));
    }

    /**
     * An Activity is read from its intent extras. A Fragment is read from its arguments, but falls
     * back to its host activity's extras when the arguments are missing or have no non-empty
     * chInfo. When a bundle is found, an entry is stored even if both values are null. Any
     * exception is only logged, which leaves the cache unchanged.
     */
    private void parseTrackerParam(Object object) {
        if (object == null) {
            return;
        }
        try {
            Bundle bundle = null;
            if (ViewUtils.isActivityInstance(object)) {
                Intent intent = ((Activity) object).getIntent();
                if (intent != null) {
                    bundle = intent.getExtras();
                }
            } else if (object instanceof Fragment) {
                bundle = ((Fragment) object).getArguments();
                if (bundle == null || TextUtils.isEmpty(bundle.getString("chInfo"))) {
                    Activity activity = ((Fragment) object).getActivity();
                    if (activity != null) {
                        Intent intent2 = activity.getIntent();
                        if (intent2 != null) {
                            bundle = intent2.getExtras();
                        }
                    }
                }
            }
            if (bundle != null) {
                // The bundle is unparcelled with the page class's loader before any value is read
                // from it.
                bundle.setClassLoader(object.getClass().getClassLoader());
                TrackerParams trackerParams = new TrackerParams();
                trackerParams.chInfo = bundle.getString("chInfo");
                trackerParams.lanInfo = bundle.getString("laninfo");
                mTrackerParamsCache.put(SpmUtils.getObjectKey(object),trackerParams);
            }
        } catch (Exception e) {
            SpmLog.warn(TAG, "parseTrackerParam exception:" + e.toString());
        }
    }

    private void removeTrackerParams(String key) {
        if (mTrackerParamsCache.containsKey(key)) {
            mTrackerParamsCache.remove(key);
        }
    }

    /**
     * Only chInfo is cleared, so lanInfo and the cache entry itself survive until onPageDestroy.
     */
    private void resetPageChInfo(Object object) {
        TrackerParams trackerParams = mTrackerParamsCache.get(SpmUtils.getObjectKey(object));
        if (trackerParams != null) {
            trackerParams.chInfo = null;
        }
    }

    /**
     * Counts as a return when the page is the parent of the most recently recorded page and does
     * not share a host activity with the top page. Example: A opens B, so B.parentPage is A; when
     * A is checked again, lastPageInfo is B and B.parentPage.pageId equals A's pageId, giving
     * true.
     */
    boolean checkIsPageBack(Object object) {
        Object convertPageObject = ViewUtils.convertPageObject(object);
        PageInfo pageInfo = PageTracker.getInstance().getPageInfoByView(convertPageObject);
        PageInfo lastPageInfo = PageTracker.getInstance().getLastPageInfo();
        // 最新页面的上一个页面就是当前页面时视为返回
        return !comparePage(convertPageObject, SpmMonitor.INTANCE.getTopPage()) && lastPageInfo != null && pageInfo != null && lastPageInfo.parentPage != null && lastPageInfo.parentPage.pageId.equals(pageInfo.pageId);
    }

    public void clearPageGlobalParams(Object object, String spm) {
        pageParamsForPageObject.remove(SpmUtils.getPageKeyWithSpm(ViewUtils.convertPageObject(object), spm));
    }

    public Set<ViewTrackInfo> getDialogViewListByPage(Object object) {
        PageInfo pageInfo = getPageInfoByView(object);
        if (pageInfo != null) {
            return pageInfo.getAutoExposeViews();
        }
        return null;
    }

    /**
     * Passes the stored map through LTrackerUtils.copyLogMap and returns null when the spm has
     * never been stored.
     */
    public Map<String, String> getGlobalParams(String spm) {
        if (pageParamsForSpm.containsKey(spm)) {
            return LTrackerUtils.copyLogMap(pageParamsForSpm.get(spm));
        }
        return null;
    }

    /**
     * Looks up each dotted prefix from two segments on and merges them, so a longer prefix
     * overrides keys from a shorter one. Example: "a.b.c" splits into a, b, c; "a" is skipped,
     * then "a.b" and "a.b.c" are looked up in that order. An empty spm gives null, and a spm with
     * no matching prefix gives an empty map.
     */
    public Map<String, String> getGlobalParamsMerged(String spm) {
        if (StringUtils2.isEmpty(spm)) {
            return null;
        }
        Map<String, String> hashMap = new HashMap();
        String[] split = spm.split("\\.");
        String spmTerm = "";
        for (int i = 0; i < split.length; i++) {
            if (StringUtils2.isNotEmpty(spmTerm)) {
                spmTerm = spmTerm + ".";
            }
            spmTerm = spmTerm + split[i];
            if (i != 0) {
                Map<String, String> _pageInfoParams = getGlobalParams(spmTerm);
                if (_pageInfoParams != null && !_pageInfoParams.isEmpty()) {
                    hashMap.putAll(_pageInfoParams);
                }
                // 最多处理10层
                if (i >= 9) {
                    break;
                }
            }
        }
        return hashMap;
    }

    public String getLTrackerSourceParams(Object object, String spm) {
        return sourceParamsMap.get(SpmUtils.getPageKeyWithSpm(ViewUtils.convertPageObject(object), spm));
    }

    @Deprecated
    @TargetApi(17)
    public String getMiniPageId(Object object) {
        // "C_NULL" is returned both when no page is found and when its miniPageId is null.
        String miniPageId = "C_NULL";
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            miniPageId = infoByView.miniPageId;
        }
        return miniPageId != null ? miniPageId : "C_NULL";
    }

    public String getPageCreateId(Object object) {
        String pageCreateId = "";
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            pageCreateId = infoByView.pageCreateId;
        }
        return pageCreateId != null ? pageCreateId : "";
    }

    /**
     * Returns the cached map itself, not a copy, so a caller that changes it changes the shared
     * cache.
     */
    public Map<String, String> getPageGlobalParams(Object object, String spm) {
        String pageKeyWithSpm = SpmUtils.getPageKeyWithSpm(ViewUtils.convertPageObject(object), spm);
        if (pageParamsForPageObject.containsKey(pageKeyWithSpm)) {
            return pageParamsForPageObject.get(pageKeyWithSpm);
        }
        return null;
    }

    public String getPageId(Object object) {
        String pageId = "";
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            pageId = infoByView.pageId;
        }
        return pageId != null ? pageId : "";
    }

    /**
     * Resolution order: convert the object to its page object, swap in a ContextThemeWrapper's
     * base context if needed, then ask PageTracker.
     */
    public PageInfo getPageInfoByView(Object object) {
        Object checkPageIsContextThemeWrap = checkPageIsContextThemeWrap(ViewUtils.convertPageObject(object));
        return PageTracker.getInstance().getPageInfoByView(checkPageIsContextThemeWrap);
    }

    public String getPageName(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            return infoByView.pageName;
        }
        return "";
    }

    /**
     * LTrackerPageHelper's properties are merged with the PageInfo properties stored under the
     * page's current spm; without a PageInfo, only the former are returned.
     */
    public Map<String, String> getPageProperties(Object object) {
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(object);
        PageInfo infoByView = instance.getPageInfoByView(object);
        return infoByView != null ? LTrackerUtils.mergeMap(pageProperties, infoByView.getPropertiesBySpm(infoByView.spm)) : pageProperties;
    }

    public String getPageSpm(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            return infoByView.spm;
        }
        return "";
    }

    /**
     * Each branch returns at once when it applies, even if its value is null. The order is: the H5
     * page-state spm-url for a front page, then either the UT tracker (switch on) or the "spm-url"
     * page property (switch off), and only then PageInfo.spmUrl. A null object gives "".
     */
    public String getPageSpmUrl(Object object) {
        String pageSpm = "";
        if (object != null) {
            if (isFrontPage(object)) {
                UTPageHitHelper.UTPageStateObject pageStateObject = H5PageHelper.getPageStateObject(ViewUtils.convertPageObject(object), getPageSpm(object));
                if (pageStateObject != null && StringUtils2.isNotEmpty(pageStateObject.mSpmUrl)) {
                    return pageStateObject.mSpmUrl;
                }
            }
            if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_fix_expo_click_spm_url")) {
                if (object instanceof Activity) {
                    return UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl((Activity) object);
                }
                // getOrNewUTPageStateObject may create a state object for a page that has none
                // yet.
                UTPageHitHelper.UTPageStateObject orNewUTPageStateObject = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(object);
                if (orNewUTPageStateObject != null) {
                    return orNewUTPageStateObject.mSpmUrl;
                }
            } else {
                Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(object);
                if (CollectionsUtils.isNotEmpty(pageProperties)) {
                    return pageProperties.get("spm-url");
                }
            }
            PageInfo infoByView = instance.getPageInfoByView(object);
            if (infoByView != null && StringUtils2.isNotEmpty(infoByView.spmUrl)) {
                return infoByView.spmUrl;
            }
        }
        return pageSpm;
    }

    public TrackerParams getTrackerParams(Object object) {
        Object convertPageObject = ViewUtils.convertPageObject(object);
        return mTrackerParamsCache.get(SpmUtils.getObjectKey(convertPageObject));
    }

    public Set<ViewTrackInfo> getViewListByPage(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            return infoByView.getViews();
        }
        return null;
    }

    public boolean isFrontPage(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            return infoByView.frontPage;
        }
        return false;
    }

    /**
     * A page counts as H5 only when its "_ish5" property is exactly "1".
     */
    public boolean isH5Page(Object object) {
        if (object == null) {
            return false;
        }
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(object);
        if (CollectionsUtils.isNotEmpty(pageProperties)) {
            return "1".equals(pageProperties.get("_ish5"));
        }
        SpmLog.warn(TAG, "page properties of page " + getPageName(object) + " is empty");
        return false;
    }

    public boolean isPageCreated(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        return infoByView != null && infoByView.created;
    }

    public boolean isPageReady(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        return infoByView != null && infoByView.ready;
    }

    public boolean isPageResumed(Object object) {
        PageInfo infoByView = getPageInfoByView(object);
        return infoByView != null && infoByView.resumed;
    }

    /**
     * True when isMiniApp or isMini is "true", iskbtiny is "YES", or the converted page's class is
     * the named container activity. The class check runs only when the properties are non-empty;
     * empty properties log a warning and give false.
     */
    public boolean isTinyPage(Object object) {
        boolean isTiny = false;
        if (object == null) {
            return false;
        }
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(object);
        if (CollectionsUtils.isNotEmpty(pageProperties)) {
            if (!"true".equals(pageProperties.get("isMiniApp"))
                && !"true".equals(pageProperties.get("isMini"))
                && !"YES".equals(pageProperties.get("iskbtiny"))) {
                if ("com.alibaba.triver.container.TriverMainActivity".equals(ViewUtils.convertPageObject(object).getClass().getName())) {
                    isTiny = true;
                }
            } else {
                isTiny = true;
            }
            return isTiny;
        }
        SpmLog.warn(TAG, "isTinyPage of page " + getPageName(object) + " is empty");
        return false;
    }

    /**
     * True only when "_bridgeName" is exactly "WeexBridge".
     */
    public boolean isWeexPage(Object object) {
        if (object == null) {
            return false;
        }
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(object);
        if (CollectionsUtils.isNotEmpty(pageProperties)) {
            return "WeexBridge".equals(pageProperties.get("_bridgeName"));
        }
        SpmLog.warn(TAG, "isTinyPage of page " + getPageName(object) + " is empty");
        return false;
    }

    public void onPageCreate(Object object, PageInfo pageInfo) {
        parseTrackerParam(object);
    }

    /**
     * Every per-page cache is cleared by the same page key, and H5PageHelper and PageMonitorHelper
     * are told to drop their data for it as well.
     */
    public void onPageDestroy(String pageKey) {
        removeTrackerParams(pageKey);
        clearPageGlobalParams(pageKey);
        clearLTrackerSourceParams(pageKey);
        H5PageHelper.clearPageStateObjects(pageKey);
        PageMonitorHelper.inst.clearPvData(pageKey);
    }

    public void onPagePause(Object object) {
        resetPageChInfo(object);
    }

    /**
     * Same as the four-argument overload with autoExpose false.
     */
    public void setViewTag(View view, String spm, Map<String, String> map) {
        setViewTag(view, spm, map, false);
    }

    /**
     * Channel values read from the page's intent or arguments under the keys "chInfo" and
     * "laninfo".
     */
    static class TrackerParams {
        public String chInfo;
        public String lanInfo;

        TrackerParams() {
        }

        @Override
        public String toString() {
            return "chInfo:" + this.chInfo + ";lanInfo:" + this.lanInfo + ";";
        }
    }

    /**
     * A null or empty map removes the spm's entry; otherwise the map is merged into whatever is
     * already stored. An empty spm is ignored.
     */
    public void updateGlobalParams(String spm, Map<String, String> map) {
        if (StringUtils2.isNotEmpty(spm)) {
            if (map == null || map.isEmpty()) {
                pageParamsForSpm.remove(spm);
                return;
            }
            Map map2 = pageParamsForSpm.get(spm);
            if (map2 == null) {
                map2 = new ConcurrentHashMap();
            }
            pageParamsForSpm.put(spm, LTrackerUtils.mergeMap(map2, map));
        }
    }

    /**
     * A null sourceParams is ignored, so this method can overwrite an entry but cannot clear one;
     * onPageDestroy does the clearing.
     */
    public void updateLTrackerSourceParams(Object object, String spm, String sourceParams) {
        String pageKeyWithSpm = SpmUtils.getPageKeyWithSpm(ViewUtils.convertPageObject(object), spm);
        if (sourceParams != null) {
            sourceParamsMap.put(pageKeyWithSpm, sourceParams);
        }
    }

    /**
     * Nothing is stored unless the page object is non-null, the spm non-empty and the map
     * non-empty, so an empty map never clears an entry here, unlike updateGlobalParams;
     * clearPageGlobalParams removes entries instead.
     */
    public void updatePageGlobalParams(Object object, String spm, Map<String, String> map) {
        Object convertPageObject = ViewUtils.convertPageObject(object);
        if (convertPageObject != null && StringUtils2.isNotEmpty(spm) && map != null && !map.isEmpty()) {
            String pageKeyWithSpm = SpmUtils.getPageKeyWithSpm(convertPageObject, spm);
            Map map2 = pageParamsForPageObject.get(pageKeyWithSpm);
            if (map2 == null) {
                map2 = new ConcurrentHashMap();
            }
            pageParamsForPageObject.put(pageKeyWithSpm, LTrackerUtils.mergeMap(map2, map));
        }
    }

    public void updatePageName(Object object, String pageName) {
        PageInfo infoByView = getPageInfoByView(object);
        if (infoByView != null) {
            infoByView.pageName = pageName;
        }
    }

    /**
     * The properties go to LTrackerPageHelper first and are then merged into the PageInfo under
     * its current spm. Any Throwable is passed to SpmLog.reportError instead of reaching the
     * caller.
     */
    public void updatePageProperties(Object object, Map<String, String> map) {
        try {
            LTrackerPageHelper.updatePageProperties(object, map);
            PageInfo infoByView = getPageInfoByView(object);
            if (infoByView != null) {
                infoByView.mergeProperties(infoByView.spm, map);
            }
        } catch (Throwable e) {
            SpmLog.reportError("TrackerHepler", e);
        }
    }

    /**
     * The page is found by walking up from the view's context. When no page or PageInfo is found,
     * the tag is dropped and no tag is written on the view, since the ViewTrackInfo that writes it
     * is never built.
     */
    public void setViewTag(View view, String spm, Map<String, String> map, boolean autoExpose) {
        PageInfo infoByView;
        if (view != null && !StringUtils2.isEmpty(spm)) {
            Object traversePageContext = ViewUtils.traversePageContext(view);
            if (traversePageContext != null && (infoByView = getPageInfoByView(traversePageContext)) != null) {
                infoByView.addView(new ViewTrackInfo(view, spm, LTrackerUtils.copyLogMap(map), autoExpose));
            }
        }
    }

    private void clearPageGlobalParams(String pageKey) {
        List<String> deleteList = new ArrayList<>();
        for (String key : pageParamsForPageObject.keySet()) {
            if (key.startsWith(pageKey + "__")) {
                deleteList.add(key);
            }
        }
        for (String key : deleteList) {
            pageParamsForPageObject.remove(key);
        }
    }
}
