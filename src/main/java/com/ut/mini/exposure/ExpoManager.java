/*
 * Records view exposures as analytics hits and suppresses repeats of the same exposure.
 * getExpoIdentifier builds a controlKey from the page context's object key, the event id and an
 * spm, plus an expoId that also carries the filtered, key-sorted params. isExposured looks the
 * pair up in hasExposuredKeys, and commitExpo sends a hit, then records the pair. init registers a
 * lifecycle callback that, for tracked activities, wraps the content view's children in an
 * AutoExpoFrameLayout on resume, then removes the wrapper and clears that page's records on
 * destroy. One shared instance, reached through instance(), holds the ignore list and the exposure
 * record.
 */
package com.ut.mini.exposure;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.ReflectUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExpoManager {

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static ExpoManager instance = new ExpoManager();

    /**
     * Param keys removed before the params go into expoId, so differences in these keys alone
     * never produce a new expoId.
     */
    private Set<String> ignoreCompKeys = new HashSet<>();
    /**
     * controlKey to the set of expoIds already sent; every key begins with a page object key plus
     * "__", which is what lets clearExposuredMaps drop one page's entries by prefix.
     */
    private Map<String, Set<String>> hasExposuredKeys = new ConcurrentHashMap<>();

    /**
     * Filled by init from TrackerManager and read by both resume and destroy callbacks, so init
     * has to run before those callbacks fire.
     */
    private Set<Class> needToTrackActivitys;

    private ExpoManager(){
        ignoreCompKeys.add("_ltracker_tracelessconfig");
        ignoreCompKeys.add("ltracker_record_timestamp");
        ignoreCompKeys.add("__LTRACKER_LOG_MONITOR__");
        ignoreCompKeys.add("_key_ut_pagename");
        ignoreCompKeys.add("alsc_bizcode");
        ignoreCompKeys.add("spm-url");
        ignoreCompKeys.add("alsc_spmid");
        ignoreCompKeys.add("autoexp");
        ignoreCompKeys.add("alsc_top_pvid");
        ignoreCompKeys.add("_ltracker_changeInfo");
        ignoreCompKeys.add("_LTRACKER_SDK_LOG_IDENTITY_");
    }

    /**
     * Uses the same null and empty checks as isExposured, so an identifier that fails them is sent
     * but never recorded.
     */
    private void addToExposured(ExpoIdentifier expoIdentifier) {
        if (expoIdentifier == null
                || StringUtils2.isEmpty(expoIdentifier.controlKey)
                || StringUtils2.isEmpty(expoIdentifier.expoId)) {
            return;
        }
        Set<String> set = hasExposuredKeys.get(expoIdentifier.controlKey);
        if(set == null) {
            set = new CopyOnWriteArraySet<>();
        }
        set.add(expoIdentifier.expoId);
        // The put only matters for a newly created set; for an existing one it stores the same
        // reference again.
        hasExposuredKeys.put(expoIdentifier.controlKey, set);
    }


    /**
     * Sends before recording, so a later call with an equal identifier is skipped by isExposured,
     * while one made before this returns is not.
     */
    private void commitExpo(ExpoIdentifier expoIdentifier, String pageName, String embedCtrlName, Map<String, String> mergeLinkedParams) {

        // The eventId given to trackExpo is passed through here as embedCtrlName.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, 2201, embedCtrlName, "", "", mergeLinkedParams);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        addToExposured(expoIdentifier);

    }

    /**
     * Wraps the single entity in a one-element JSON array, so expdata is always an array string,
     * e.g. "[{...}]", even for one entity.
     */
    private static String getExpData(AutoExpoFrameLayout.ExposureEntity entity) {
        List<AutoExpoFrameLayout.ExposureEntity> dataList = new ArrayList<>();
        dataList.add(entity);

        JSONArray jsonArray = new JSONArray();
        //设置要json的集合
        jsonArray.addAll(dataList);

        return jsonArray.toJSONString();
    }

    /**
     * Returns null for null input; otherwise a TreeMap in natural String order, whose toString
     * lists entries by ascending key.
     */
    private Map<String, String> sortParam(Map<String, String> originalParams) {
        Map<String, String> mMap = null;
        if (originalParams != null) {
            mMap = new TreeMap<String, String>(new Comparator<String>() {

                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            mMap.putAll(originalParams);
        }
        return mMap;
    }


    /**
     * False means send flat spm/scm/viewid fields, true means pack the entity into expdata. With
     * the list {"ALL"} every entity is false; with {"a1.b2"} an spm "a1.b2.c3" is false and "x.y"
     * is true; an empty list makes every entity true.
     */
    private static boolean useMergeLog(AutoExpoFrameLayout.ExposureEntity entity) {
        Set<String> formatSpmList = UTMonitorSwitcher.getExpoFormatSpmList();
        if(formatSpmList.size() == 1 && formatSpmList.contains("ALL")) {
            return false;
        }
        for(String format : formatSpmList) {
            if(entity.spm.startsWith(format)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or empty input is ignored; new keys affect only identifiers built after this call, not
     * records already stored.
     */
    public void addIgnoreCompKeys(Set<String> igonoreCompKeys) {
         if(igonoreCompKeys != null && !igonoreCompKeys.isEmpty()) {
             ignoreCompKeys.addAll(igonoreCompKeys);
         }
    }

    /**
     * TrackerManager's own callbacks are unregistered first, and this manager's callback is added
     * only while ExposureConfigMgr.trackerExposureOpen is set.
     */
    public void init(Application application) {
        //设置自动曝光. 1.要曝光的Activity，2.全局要控制的Activity，3.退出时清理Exposured内容
        TrackerManager.getInstance().unregisterActivityLifecycleCallbacks(application);

        if(ExposureConfigMgr.trackerExposureOpen) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleForTracker());
        }
        // Reads a field named mNeedToTrackActivitys by reflection; if the value is not a Set,
        // needToTrackActivitys keeps its previous value.
        Object fieldValue = ReflectUtils.getDeclaredValue(TrackerManager.getInstance(), "mNeedToTrackActivitys");
        if(fieldValue instanceof Set) {
            needToTrackActivitys = (Set<Class>) fieldValue;
        }
    }

    /**
     * With object key "K", entries "K__evt" and "K__evtspm" go, while "K2__evt" stays because it
     * lacks the "K__" prefix; the iterator's remove is supported by ConcurrentHashMap.
     */
    public void clearExposuredMaps(Object pageContext) {
        String objKey = SpmUtils.getObjectKey(pageContext);

        Iterator<Map.Entry<String, Set<String>>> itr = hasExposuredKeys.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Set<String>> entry = itr.next();
            if (entry.getKey().startsWith(objKey+"__")) itr.remove();
        }
    }

    /**
     * controlKey selects a set in hasExposuredKeys and expoId is looked up as a member of it.
     */
    public static class ExpoIdentifier  {

        public String controlKey;
        public String expoId;
    }

    /**
     * Example: object key "P", eventId "E", spm null, params {spm=S, b=2, a=1, autoexp=x} give
     * controlKey "P__ES" and expoId "P__ES{a=1, b=2}"; with params null both are "P__E". A
     * non-empty spm argument wins and leaves any "spm" param inside expoId.
     */
    public ExpoIdentifier getExpoIdentifier(View v, String eventId, String spm, Map<String, String> params) {
        ExpoIdentifier identifier = new ExpoIdentifier();

        Object pageContext = ViewUtils.traversePageContext(v);

        String key = SpmUtils.getObjectKey(pageContext);

        key += "__"+eventId;

        identifier.controlKey = key;
        identifier.expoId = key;

        if(params != null) {
            // Copied so the removals below leave the caller's map untouched.
            Map<String, String> mParams = new HashMap<>(params);

            if(StringUtils2.isNotEmpty(spm)) {
                key += spm;
            } else if(StringUtils2.isNotEmpty(mParams.get("spm"))) {
                key += mParams.remove("spm");
            }

            identifier.controlKey = key;


            // Empty ignore keys are skipped rather than removed.
            for(String ignoreKey : ignoreCompKeys) {
                    if(StringUtils2.isNotEmpty(ignoreKey)) {
                    mParams.remove(ignoreKey);
                }
            }

            // TreeMap orders the keys, so the same params in any order give one string: {b=2, a=1}
            // and {a=1, b=2} both append "{a=1, b=2}". mParams is never null here, so sortParam
            // returns a map.
            key +=   sortParam(mParams).toString() ;
            identifier.expoId = key;
        }

        return identifier;
    }

    /**
     * An identifier with a null or empty part counts as not exposed, so it is always sent and
     * never stored.
     */
    public boolean isExposured(ExpoIdentifier expoIdentifier) {

        if (expoIdentifier == null
                || StringUtils2.isEmpty(expoIdentifier.controlKey)
                || StringUtils2.isEmpty(expoIdentifier.expoId)) {
            return false;
        }

        Set<String> set = hasExposuredKeys.get(expoIdentifier.controlKey);
        boolean exposured = false;
        if (set != null) {
            exposured = set.contains(expoIdentifier.expoId);
        }
        return exposured;
    }

    /**
     * Passes spm null, so a "spm" param moves into controlKey, but the caller's original params,
     * ignored keys included, are what gets sent.
     */
    public void trackExpo(View v, String pageName, String eventId, Map<String, String> params) {
        ExpoIdentifier identifier = getExpoIdentifier(v, eventId, null, params);

        if (!isExposured(identifier)) { // 控制同控件的曝光次数，避免同一次曝光分开多次请求
            commitExpo(identifier, pageName, eventId, params);
        }
    }

    /**
     * Returns true when a hit was sent and false when it was skipped as a repeat.
     */
    public boolean trackExpo(View v, String pageName, String eventId, AutoExpoFrameLayout.ExposureEntity entity) {

        ExpoIdentifier identifier = getExpoIdentifier(v, eventId, entity.spm, entity.exargs);

        if (!isExposured(identifier)) { // 控制同控件的曝光次数，避免同一次曝光分开多次请求

            Map<String, String> combinedParams = new HashMap<>();

            // commonInfo goes in first, so same-named keys written below overwrite it.
            Map<String, String> commonParams = entity.commonInfo;
            if (commonParams != null && !commonParams.isEmpty()) {
                combinedParams.putAll(entity.commonInfo);
            }

            // reformat expdata
            if(useMergeLog(entity)) {
                combinedParams.put("expdata", getExpData(entity));
            } else {
                // Flat form: exargs is put last, so its own spm, scm or viewid entries replace the
                // entity's fields.
                combinedParams.put("spm", entity.spm);
                combinedParams.put("scm", entity.scm);
                combinedParams.put("viewid", entity.viewid);
                if(entity.exargs != null) {
                    combinedParams.putAll(entity.exargs);
                }
            }

            commitExpo(identifier, pageName, eventId, combinedParams);
            return true;
        }
        return false;

    }

    /**
     * Registered by init; only creation, resume and destroy do work.
     */
    private class ActivityLifecycleForTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Exposure tracking starts for any activity whose class name is in the switcher's
            // list, whether or not it is in needToTrackActivitys.
            if (UTMonitorSwitcher.getAutoExpActivityList().contains(activity.getClass().getName())) {
                UTTeamWork.getInstance().startExpoTrack(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        @RequiresApi
        public void onActivityResumed(Activity activity) {
            // ActivityGroup hosts are skipped; only the one class matched by name,
            // case-insensitively, or classes in needToTrackActivitys go on.
            if(activity == null || activity instanceof ActivityGroup) {
                return;
            }
            if (!(
                   ("com.taobao.weex.WXActivity".equalsIgnoreCase(activity.getClass().getName())
                    || needToTrackActivitys.contains(activity.getClass()))

            )) {
                return;
            }

            // 用AutoExpoFrameLayout包装ContentView的子View
            if (ExposureConfigMgr.trackerExposureOpen) {
                try {
                    ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                    if (contentView == null) {
                        return;
                    }

                    if (contentView.getChildCount() > 0) {
                        // An existing wrapper is left alone, so resuming the same activity again
                        // does not nest wrappers.
                        if (contentView.getChildAt(0) instanceof AutoExpoFrameLayout) {
                            ExpLogger.d(null, "no attachTrackerFrameLayout ", activity.toString());
                        } else {
                            ViewGroup trackerContainer = new AutoExpoFrameLayout(activity);

                            // 移动原ContentView的子View到包装层
                            while (contentView.getChildCount() > 0) {
                                View singleView = contentView.getChildAt(0);
                                contentView.removeViewAt(0);
                                trackerContainer.addView(singleView, singleView.getLayoutParams());
                            }

                            //  统一添加一个动态FrameLayout
                            contentView.addView(trackerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    }
                } catch (Exception e) {
                    ExpLogger.e(null, e);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            if(activity == null || activity instanceof TabActivity || activity instanceof ActivityGroup) {
                return;
            }
            if(!(
                    ("com.taobao.weex.WXActivity".equalsIgnoreCase(activity.getClass().getName())
                            || needToTrackActivitys.contains(activity.getClass()))
            )) {
                return;
            }
            // 卸载我们设置的ContentView包装层
            try {
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

                if (contentView == null) return;
                // Only the first child is checked; removing it also drops the original children
                // the wrapper holds.
                View firstChild = contentView.getChildAt(0);
                if (firstChild instanceof AutoExpoFrameLayout) {
                    contentView.removeViewAt(0);
                }
            } catch (Exception e) {
                ExpLogger.e(null, e);
            }

            // Runs even if unwrapping failed, clearing records keyed under this activity's object
            // key so those exposures can be sent again later.
            ExpoManager.instance().clearExposuredMaps(activity);
        }
    }

    public static ExpoManager instance() {
        return instance;
    }

}
