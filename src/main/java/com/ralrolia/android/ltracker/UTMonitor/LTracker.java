/*
 * Sends page lifecycle events, clicks, exposures and custom events as hits through the UTAnalytics
 * default tracker. Each event's properties first pass through appendParams, which copies the
 * caller's map and adds business code, page ids, spm-url, page and global params, inner source and
 * gokey fields. filterParamsMap then sanitizes the values and renames reserved keys. Clicks and
 * 2101 events queue their spm and a filtered copy of their params in sNextPageProperties, and
 * onPagePause hands that queue to the tracker as next-page properties. init runs once with a
 * non-null config; it stores the Application and app key that other methods read and registers
 * listeners and plugins.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.PageInfo;
import com.ralrolia.android.ltracker.SessionUpdate;
import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.SpmMonitor;
import com.ralrolia.android.ltracker.TrackerHelper;
import com.ralrolia.android.ltracker.listener.UTListenerProvider;
import com.ralrolia.android.ltracker.logtools.validate.ValidateManager;
import com.ralrolia.android.ltracker.open.OpenTrace;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.thread.LTrackerThreadService;
import com.ralrolia.android.ltracker.utils.CollectionsUtils;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.PermissionUtils;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;
import com.ralrolia.android.ltracker.version.BuildInfo;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.exposure.ExpoManager;
import com.ut.mini.exposure.ExposureUtils;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.internal.UTTeamWork;
import com.ut.mini.module.trackerlistener.UTTrackerListenerMgr;

import util.RequestTracker;
import app.util2.Logger2;
import app.util2.SettingsReader;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class LTracker {
    /**
     * Same text as the literal prefix filterParamsMap puts before a caller key found in
     * blackParamList, so the caller's value is kept under a new name.
     */
    public static final String CONFLICT_PREFIX = "_ltracker__";
    /**
     * setExpoTagImpl appends this text to the exposure view id when the params hold "1" under this
     * key, so a cached view gets its own id.
     */
    public static final String KEY_LTRACKER_ISCACHE = "_ltracker_iscache";
    public static final String KEY_UT_ALSC_BIZCODE = "alsc_bizcode";
    public static final String KEY_UT_ALSC_PAGEBACK = "alsc_pageback";
    public static final String KEY_UT_ALSC_PAGETS = "alsc_pagets";
    public static final String KEY_UT_ALSC_PAGE_CREATEID = "alsc_page_createid";
    public static final String KEY_UT_ALSC_PVID = "alsc_pvid";
    public static final String KEY_UT_ALSC_TOP_PVID = "alsc_top_pvid";
    /**
     * Reserved property that lets a caller override arg1 (the spm abc part) in trackClick,
     * trackExpo and setExpoTagImpl; it is removed before sending.
     */
    public static final String KEY_UT_ARG1 = "_key_ut_arg1";
    public static final String KEY_UT_GOKEY = "gokey";
    public static final String KEY_UT_LTRACKER_LOG_IDENTITY = "_LTRACKER_SDK_LOG_IDENTITY_";
    /**
     * Holds the URL-encoded JSON array of findings that filterParamsMap collects while sanitizing
     * values.
     */
    public static final String KEY_UT_LTRACKER_LOG_MONITOR = "__LTRACKER_LOG_MONITOR__";
    public static final String KEY_UT_LTRACKER_SDK_VERSION = "_LTRACKER_SDK_VERSION_";
    /**
     * Reserved property that overrides the page name in trackClick, trackExpo and trackEvent; it
     * is removed before sending.
     */
    public static final String KEY_UT_PAGENAME = "_key_ut_pagename";
    /**
     * Carries the previous event's filtered params, URL-encoded JSON, from updateClickParamsToNext
     * into the next page's properties.
     */
    public static final String KEY_UT_SOURCE_PARAMS = "ltracker_source_params";
    public static final String KEY_UT_SPM = "spm";
    public static final String KEY_UT_SPM_CNT = "spm-cnt";
    public static final String KEY_UT_SPM_REFER = "spm-refer";
    public static final String KEY_UT_SPM_URL = "spm-url";
    public static final String O2O_EXTRA_PARAM = "o2o_extra_param";
    private static final String DEFAULT_BIZCODE = "elemeapp";
    private static final String KEY_AFC_ID = "_afc_id";
    private static final String KEY_UT_FILTER_ERROR_KEY = "__FILTER_ERROR_KEY__";
    private static final String KEY_UT_FILTER_SOURCE_VALUE = "__FILTER_SOURCE_VALUE__";
    private static final String KEY_UT_INSTANT_PATCH_VERSION = "INSTANT_PATCH_VERSION";
    /**
     * 0 until init finishes, then 1; init returns at once when it reads anything other than 0.
     */
    private static final AtomicInteger INITED;
    private static Application application;
    /**
     * Keys a caller may not set. Empty until setBlackParamList runs, so before that call no key is
     * renamed.
     */
    private static List<String> blackParamList;
    /**
     * Values longer than this many characters (20480) only add a warning finding; they are still
     * sent in full.
     */
    private static int LOG_PARAM_MAX_LENGTH;
    /**
     * Filled lazily by getThreadService with the default service.
     */
    private static LTrackerThreadService sThreadService;
    /**
     * Plain HashMap shared by every caller; it collects next-page properties until onPagePause
     * pushes them to the tracker and clears it.
     */
    private static HashMap<String, String> sNextPageProperties;
    /**
     * Keys kept from JS logs when params are carried to the next page; init fills it.
     */
    private static List<String> sourceParamWhiteList;
    /**
     * Read from the UT request auth config in init; null before init.
     */
    private static String appKey;

    static {
        INITED = new AtomicInteger(0);
        LTracker.sNextPageProperties = new HashMap<String, String>();
        LTracker.blackParamList = new ArrayList<String>();
        LTracker.sourceParamWhiteList = new ArrayList<String>();
        LTracker.LOG_PARAM_MAX_LENGTH = 20480;
    }

    public LTracker() {
        super();
    }

    /**
     * Passes isDefaultEncode false, so a JSON value under a key in the switcher's JSON list is
     * sent raw and flagged rather than URL-encoded.
     */
    static Map<String, String> appendParams(View view, String spm, Map<String, String> params, boolean isExposure, String spmab) {
        return LTracker.appendParams(view, spm, params, isExposure, false, spmab);
    }

    /**
     * A non-empty entity_type is left as it is; otherwise is_shop is checked before is_item, so
     * {is_shop:"1", is_item:"1"} gets entity_type "shop". Neither flag set leaves the map
     * unchanged.
     */
    private static void checkParams(Map<String, String> params) {
        if(params.containsKey("entity_type") && !StringUtils2.isEmpty(params.get("entity_type"))) {
            return;
        }

        if("1".equals(params.get("is_shop"))) {
            params.put("entity_type", "shop");
            return;
        }

        if("1".equals(params.get("is_item"))) {
            params.put("entity_type", "item");
        }
    }

    public static void clearPageGlobalParams(Object page, String pageSpm) {
        TrackerHelper.instance.clearPageGlobalParams(page, pageSpm);
        Logger2.logKeyValues("clearPageGlobalParams", "page", page, "pageSpm", pageSpm);
    }

    public static void clearPvData(Object page, String pageSpm) {
        PageMonitorHelper.inst.clearPvData(page, pageSpm);
        Logger2.logKeyValues("clearPvData", "page", page, "pageSpm", pageSpm);
    }

    /**
     * When the switch is on, the call is rerouted as custom event 19999 with arg1 as arg1 and arg2
     * as page name, and the duration is dropped. Otherwise a plain custom hit is sent without
     * appendParams.
     */
    @Deprecated
    public static void commitUTCustomHit(String arg1, String arg2, long arg3, Map<String, String> arg5) {
        if(UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_19999_track")) {
            LTracker.customAdvance("19999", arg2, arg1, "", "", arg5);
            return;
        }

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(arg1);
        builder.setEventPage(arg2);
        builder.setDurationOnEvent(arg3);
        builder.setProperties(arg5);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Built as pageSpm + "__" + device utdid + "__" + current milliseconds converted by
     * SpmUtils.c10to64 + "_". Two calls for the same spm in the same millisecond give the same id.
     */
    public static String createPageId(String pageSpm) {
        String pageId = pageSpm + "__" + SpmUtils.getUtdid(LTracker.getApplication()) + "__" + SpmUtils.c10to64(System.currentTimeMillis()) + "_";
        Logger2.logKeyValues("createPageId", "pageSpm", pageSpm, pageId, pageId);
        return pageId;
    }

    /**
     * Sends a custom hit with a numeric event id and returns false only when eventId does not
     * parse. An spm found in the properties or their gokey replaces arg1 as the spm used for
     * appendParams. Event 2201 is treated as exposure, 2006 gets the top page's spm as
     * containerPageSpm, and 2101 gets an open trace id and carries its params to the next page.
     */
    public static boolean customAdvance(String eventId, String pageName, String arg1, String arg2, String arg3, Map<String, String> pageProperties) {
        String spmId = arg1;
        if(Logger2.isLogEnabled()) {
            Map<String, String> mmm = new HashMap<>();
            mmm.put("eventId", eventId);
            mmm.put("page", pageName);
            mmm.put("arg1", arg1);
            mmm.put("arg2", arg2);
            mmm.put("arg3", arg3);
            Logger2.logMap("customAdvance start", LTrackerUtils.mergeMap(mmm, pageProperties));
        }

        // A non-numeric id such as "abc" ends the call here, before any hit is built.
        int eventIdInt;
        try {
            eventIdInt = Integer.parseInt(eventId);
        }
        catch(NumberFormatException e) {
            Logger2.logError("customAdvance error", "NumberFormatException", e.toString());
            return false;
        }

        // The properties' own non-empty spm wins; the gokey string is parsed only when present and
        // non-empty, and its spm is the fallback.
        String spm = LTracker.getValueFromArgs("spm", pageProperties, pageProperties.containsKey("gokey") && StringUtils2.isNotEmpty(pageProperties.get("gokey")) ? GokeyHelper.gokeyStr2Map(pageProperties.get("gokey")) : null);
        if(!StringUtils2.isEmpty(spm)) {
            spmId = spm;
        }

        // arg1 is also passed as the spmab that gokey flattening uses for JS logs.
        Map<String, String> params = LTracker.appendParams(null, spmId, pageProperties, "2201".equals(eventId), arg1);
        if("2006".equals(eventId)) {
            params.put("containerPageSpm", LTracker.getPageSpm(LTracker.getTopPage()));
        }

        if("2101".equals(eventId)) {
            params.put("opentraceid", OpenTrace.getOpenTraceId());
        }

        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventIdInt, arg1, arg2, arg3, params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        // Only after the hit is sent, and only with a non-empty spm, so the next page gets this
        // event as its source.
        if("2101".equals(eventId) && StringUtils2.isNotEmpty(spmId)) {
            LTracker.updateClickParamsToNext(spmId, params);
        }

        Logger2.logMap("customAdvance end", params);
        return true;
    }

    /**
     * Returns a JSONObject holding the sanitized value under the source key and a list of findings
     * under the error key. An empty value is returned unchanged with no error key. A JSON value is
     * URL-encoded unless defaultEncodeJson is false and the key is in the switcher's JSON list, in
     * which case it stays raw and is flagged. Any other value has its commas replaced.
     */
    private static JSONObject filterChar(String key, String value, boolean defaultEncodeJson) {
        JSONObject jo = new JSONObject();
        jo.put("__FILTER_SOURCE_VALUE__", value);
        if(StringUtils2.isEmpty(value)) {
            return jo;
        }
        JSONArray logs = new JSONArray();
        // Oversize only adds a warning; processing goes on with the full value.
        if(value.length() > LTracker.LOG_PARAM_MAX_LENGTH) {
            logs.add(LTracker.logMonitor("PARAMS__WARNING__toolargeParam", key));
        }

        if(LTrackerUtils.isJson(value)) {
            if(defaultEncodeJson || !UTMonitorSwitcher.getSupportJsonList().contains(key)) {
                value = LTrackerUtils.urlEncode(value);
                jo.put("__FILTER_SOURCE_VALUE__", value);
                Logger2.logWarning("filterChar value has been encoded", "srcKey", key, "defaultEncodeJson", defaultEncodeJson, "encodedValue", value);
                return jo;
            }
            logs.add(LTracker.logMonitor("PARAMS__ERROR__isJsonValue", key));
            jo.put("__FILTER_ERROR_KEY__", logs);
            return jo;
        }

        // Example: "a,b" is sent as "a b" with a hasComma finding; commas inside a raw JSON value
        // are never reached here.
        if(value.contains(",")) {
            logs.add(LTracker.logMonitor("PARAMS__ERROR__hasComma", key));
            Logger2.logWarning("filterChar comma has been replaced", "srcKey", key, "srcValue", value);
        }

        jo.put("__FILTER_ERROR_KEY__", logs);
        jo.put("__FILTER_SOURCE_VALUE__", value.replace(",", " "));
        return jo;
    }

    /**
     * Edits the given map in place and returns the same map; null or empty input comes back
     * untouched. Each non-empty key gets its sanitized value. Blacklisted keys are moved after the
     * loop, because removing them while iterating keySet would throw
     * ConcurrentModificationException. Example: a caller INSTANT_PATCH_VERSION=3 becomes
     * _ltracker__INSTANT_PATCH_VERSION=3, and an empty value is simply dropped.
     */
    private static Map<String, String> filterParamsMap(Map<String, String> params, boolean defaultEncodeJson) {
        if(params != null && !params.isEmpty()) {
            JSONArray logMonitor = new JSONArray();
            List<String> removeKeys = new ArrayList<>();
            for(Object o: params.keySet()) {
                String key = (String)o;
                if(StringUtils2.isNotEmpty(key)) {
                    JSONObject jo = LTracker.filterChar(key, params.get(key), defaultEncodeJson);
                    // Putting to a key that already exists is not a structural change, so this is
                    // allowed while iterating.
                    params.put(key, jo.getString("__FILTER_SOURCE_VALUE__"));
                    JSONArray filterErrorKey = jo.getJSONArray("__FILTER_ERROR_KEY__");
                    if(filterErrorKey != null && !filterErrorKey.isEmpty()) {
                        logMonitor.addAll(filterErrorKey);
                    }

                    if(LTracker.blackParamList.contains(key)) {
                        logMonitor.add(LTracker.logMonitor("PARAMS__ERROR__BaseParamsConflict", key));
                        removeKeys.add(key);
                    }
                }
            }

            if(CollectionsUtils.isNotEmpty(removeKeys)) {
                for(Object o1: removeKeys) {
                    String key2 = (String)o1;
                    String value = params.get(key2);
                    params.remove(key2);
                    if(StringUtils2.isNotEmpty(value)) {
                        params.put("_ltracker__" + key2, value);
                    }
                }
            }

            // Findings from every key are merged into one URL-encoded JSON array under a single
            // key.
            if(!logMonitor.isEmpty()) {
                params.put("__LTRACKER_LOG_MONITOR__", LTrackerUtils.urlEncode(logMonitor.toJSONString()));
            }
        }
        return params;
    }

    /**
     * Drops any inherited source params so the value passed on does not nest the one this page
     * received. For a JS log it returns a new map with only the whitelisted keys that have
     * non-empty values. For any other log it returns the same map it was given, minus that key.
     */
    private static Map<String, String> fliterSourceParams(Map<String, String> logMap) {
        if(logMap != null) {
            logMap.remove("ltracker_source_params");
        }

        if(LTracker.isJsLog(logMap)) {
            Map<String, String> m = new HashMap<>();
            for(String key: LTracker.sourceParamWhiteList) {
                if(StringUtils2.isNotEmpty(key) && logMap.containsKey(key) && StringUtils2.isNotEmpty(logMap.get(key))) {
                    m.put(key, logMap.get(key));
                }
            }

            return m;
        }

        return logMap;
    }

    /**
     * Finds the page by walking the view's context; a null view or one with no page falls back to
     * the top page.
     */
    public static Object getPageObjectByView(View view) {
        Object rs = ViewUtils.traversePageContext(view);
        if(rs == null) {
            rs = LTracker.getTopPage();
        }

        return rs;
    }

    public static LTrackerThreadService getThreadService() {
        if(LTracker.sThreadService == null) {
            LTracker.sThreadService = LTrackerThreadService.DEFAULT;
        }
        return LTracker.sThreadService;
    }

    /**
     * Builds JSON with afid from the _afc_id global property and pvid from the page's id, or the
     * top page's when page is null, then URL-encodes it. Returns "" when neither value is present.
     */
    public static String getTrafficSrc(Object page) {
        JSONObject jo = new JSONObject();
        String afid = UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty("_afc_id");
        if(StringUtils2.isNotEmpty(afid)) {
            jo.put("afid", afid);
        }

        String pv = LTracker.getPageId(page == null ? LTracker.getTopPage() : page);
        if(StringUtils2.isNotEmpty(pv)) {
            jo.put("pvid", pv);
        }

        String trafficSrc = "";
        if(!jo.isEmpty()) {
            trafficSrc = LTrackerUtils.urlEncode(jo.toJSONString());
        }
        Logger2.logKeyValues("getTrafficSrc", "trafficSrc", trafficSrc);
        return trafficSrc;
    }

    /**
     * Lookup order is a non-empty value in args, then gokeyArgs, then "". Once gokeyArgs is
     * non-empty, its result is returned directly, even when the key is absent there.
     */
    private static String getValueFromArgs(String paramKey, Map<String, String> args, Map<String, String> gokeyArgs) {
        if(args == null || !StringUtils2.isNotEmpty(paramKey)) {
            return "";
        }

        if(args.containsKey(paramKey) && StringUtils2.isNotEmpty(args.get(paramKey))) {
            return args.get(paramKey);
        }

        if(gokeyArgs != null && !gokeyArgs.isEmpty()) {
            return gokeyArgs.get(paramKey);
        }

        return "";
    }

    /**
     * On a page's first resume the source params are read from its properties and cached in
     * TrackerHelper, with "" when none exist. Later resumes reuse the cached value, "" included,
     * because only null means not yet cached. Either way the value is written back into the page
     * properties.
     */
    private static void handleLTrackerSourceParams(Object page, String pageSpm) {
        if(page == null || StringUtils2.isEmpty(pageSpm)) {
            return;
        }

        TrackerHelper tracker = TrackerHelper.instance;
        String lTrackerSourceParams = tracker.getLTrackerSourceParams(page, pageSpm);
        if(lTrackerSourceParams == null) {
            Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(page);
            if(CollectionsUtils.isNotEmpty(pageProperties) && pageProperties.containsKey("ltracker_source_params") && StringUtils2.isNotEmpty(pageProperties.get("ltracker_source_params"))) {
                lTrackerSourceParams = pageProperties.get("ltracker_source_params");
            }

            if(!StringUtils2.isNotEmpty(lTrackerSourceParams)) {
                lTrackerSourceParams = "";
            }

            tracker.updateLTrackerSourceParams(page, pageSpm, lTrackerSourceParams);
        }

        LTracker.updatePageProperties(page, Collections.singletonMap("ltracker_source_params", lTrackerSourceParams));
    }

    /**
     * Produces a one-shot PV by running resume and then pause together. Properties are applied
     * first so that resume already sees them, and the appear and disappear calls bracket the pair.
     */
    public static void immediatelyPV(Object page, String pageSpm, Map<String, String> properties) {
        LTrackerPageHelper.pageAppearDonotSkip(page);
        LTracker.updatePageProperties(page, properties);
        LTracker.onPageResume(page, pageSpm);
        LTracker.onPagePause(page, pageSpm);
        LTrackerPageHelper.pageDisAppear(page);
    }

    /**
     * Only the first successful call does anything. A null config returns without setting INITED,
     * so a later call can still run. The Application is stored before setHostPort4UT, which reads
     * it, and INITED is set to 1 only after every step has run.
     */
    public static void init(Application application, IUTApplication config) {
        int inited = LTracker.INITED.get();
        Log.i("Analytics.LTracker.init", "starttime: " + System.currentTimeMillis() + "; inited:" + inited);
        if(inited != 0) {
            return;
        }
        else if(config == null) {
            Log.e("Analytics.LTracker.init", "init error, utconfig == null");
            return;
        }

        LTracker.application = application;
        LTracker.setUTDelaySecond();
        LTracker.setHostPort4UT();
        UTAnalytics.getInstance().setAppApplicationInstance(application, config);
        // The exposure manager starts only when the setting allows it.
        if(SettingsReader.isExposureEnabled(application)) {
            ExpoManager.instance().init(application);
        }

        LTracker.appKey = config.getUTRequestAuthInstance().getAppkey();
        LTracker.updatePermissions(application);
        UTTrackerListenerMgr.getInstance().registerListener(UTListenerProvider.getUTTrackerListener());
        UTAnalytics.getInstance().registerPlugin(UTListenerProvider.getUTPlugin());
        LTracker.initSourceWhiteList();
        LTracker.initIntsantPatch(application);
        ValidateManager.instance().init(application);
        // Both helpers are named by class-name strings, so this file does not reference those
        // classes directly.
        RequestTracker.invokeStaticMethod("com.alibaba.ut.UT4Aplus", "init", new Object[]{application}, Application.class);
        RequestTracker.invokeStatic("com.ralrolia.android.ltracker.adapter.LTrackerZenlarexHelper", "init");
        Logger2.logKeyValues("LTracker init", "endtime", System.currentTimeMillis());
        LTracker.INITED.compareAndSet(inited, 1);
    }

    /**
     * Appends without clearing the list; init's guard keeps it from running twice after a
     * successful init.
     */
    private static void initSourceWhiteList() {
        LTracker.sourceParamWhiteList.add("alsc_bizcode");
        LTracker.sourceParamWhiteList.add("alsc_page_createid");
        LTracker.sourceParamWhiteList.add("alsc_pvid");
        LTracker.sourceParamWhiteList.add("appId");
        LTracker.sourceParamWhiteList.add("gokey");
        LTracker.sourceParamWhiteList.add("logkey");
        LTracker.sourceParamWhiteList.add("ltracker_record_timestamp");
        LTracker.sourceParamWhiteList.add("spm");
        LTracker.sourceParamWhiteList.add("spm-cnt");
        LTracker.sourceParamWhiteList.add("spm-url");
    }

    /**
     * True only when a non-empty gokey parses to a non-empty map with _ish5 "1" or iskbtiny "YES";
     * a null or empty map gives false.
     */
    private static boolean isJsLog(Map<String, String> logMap) {
        if(logMap != null && !logMap.isEmpty()) {
            Map<String, String> gokey = null;

            if(logMap.containsKey("gokey") && StringUtils2.isNotEmpty(logMap.get("gokey"))) {
                gokey = GokeyHelper.gokeyStr2Map(logMap.get("gokey"));
            }

            if(gokey != null && !gokey.isEmpty()) {
                boolean isJsLog = "1".equals(gokey.get("_ish5")) || "YES".equals(gokey.get("iskbtiny"));
                Logger2.logKeyValues("isJsLog", "result", isJsLog);
                return isJsLog;
            }
        }

        return false;
    }

    /**
     * Shape of one finding: the finding type and the parameter key it concerns.
     */
    private static JSONObject logMonitor(String key, String paramKey) {
        JSONObject jo = new JSONObject();
        jo.put("_ltracker_log_monitor_type", key);
        jo.put("_ltracker_log_monitor_paramkey", paramKey);
        return jo;
    }

    /**
     * Delegates with an empty page id string.
     */
    public static void onPageCreated(Object page, String pageSpm) {
        LTracker.onPageCreated(page, pageSpm, "");
    }

    public static void onPageDestory(Object page) {
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("onPageDestory", "page", page, "pageConvert", ViewUtils.convertPageObject(page), "pageSpm");
        }

        SpmMonitor.INTANCE.pageOnDestroy(page);
    }

    /**
     * Defaults isFinishPage to true.
     */
    public static void onPagePause(Object page, String pageSpm) {
        LTracker.onPagePause(page, pageSpm, true);
    }

    /**
     * An invalid page spm ends the call before anything is recorded. Spms starting with MiniApp_
     * skip SpmMonitor but still queue spm-url and set source and inner-source params. Front pages
     * also get an H5 page-state object holding their current properties.
     */
    public static void onPageResume(Object page, String pageSpm) {
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("onPageResume", "page", page, "pageConvert", ViewUtils.convertPageObject(page), "pageSpm", pageSpm, "pageId");
        }

        if(!SpmUtils.isValidPageSpm(pageSpm)) {
            return;
        }

        if(StringUtils2.isNotEmpty(pageSpm) && !pageSpm.startsWith("MiniApp_")) {
            SpmMonitor.INTANCE.pageOnResume(page, pageSpm);
        }

        if(StringUtils2.isNotEmpty(pageSpm)) {
            // Example: page spm "a.b" queues spm-url "a.b.0.0". A later click on this page
            // overwrites it with the click's spm, because putAll replaces existing keys.
            LTracker.updateNextPageProperties(Collections.singletonMap("spm-url", pageSpm + ".0.0"));
        }

        // Runs after spm-url is queued; it restores this page's own inherited source params into
        // its properties.
        LTracker.handleLTrackerSourceParams(page, pageSpm);
        InnerSourceHelper.inst.handleInnerSource(page, pageSpm);
        if(TrackerHelper.instance.isFrontPage(page)) {
            H5PageHelper.createLTrackerPageStateObject(ViewUtils.convertPageObject(page), pageSpm);
            Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(page);
            H5PageHelper.setLTrackerPageStateObject(ViewUtils.convertPageObject(page), pageSpm, pageProperties);
        }
    }

    /**
     * Records a popup as custom event 2006, with the popup flag and spm-cnt set to pageSpm. The
     * caller's map is changed in place, and null is replaced by a new map.
     */
    public static void popAppear(Object page, String pageSpm, Map<String, String> properties) {
        if(properties == null) {
            properties = new HashMap<>();
        }

        properties.put("_LTRACKER_DEFAULT_CONF_ISPOPUP_", "1");
        properties.put("spm-cnt", pageSpm);
        LTracker.customAdvance("2006", pageSpm, "", "", "", properties);
        if(Logger2.isLogEnabled()) {
            Map<String, String> mmm = new HashMap<>();
            mmm.put("page", SpmUtils.getObjectKey(page));
            mmm.put("pageSpm", pageSpm);
            Logger2.logMap("popAppear", LTrackerUtils.mergeMap(mmm, properties));
        }
    }

    public static void refreshExpo() {
        Logger2.logKeyValues("refreshExpo");
        UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
    }

    /**
     * Replaces the list. The three SDK-written keys are always put back, so null or empty input
     * leaves only those. appendParams and initIntsantPatch write these keys, so a caller's value
     * for them is renamed rather than allowed to clash.
     */
    public static void setBlackParamList(List<String> params) {
        LTracker.blackParamList.clear();
        LTracker.blackParamList.add("INSTANT_PATCH_VERSION");
        LTracker.blackParamList.add("_LTRACKER_SDK_VERSION_");
        LTracker.blackParamList.add("_LTRACKER_SDK_LOG_IDENTITY_");
        if(params != null && !params.isEmpty()) {
            LTracker.blackParamList.addAll(params);
        }
    }

    /**
     * Tags a view for later exposure instead of sending a hit now. The spm is checked against the
     * view's page context, and its abc part is the default spmCD unless _key_ut_arg1 overrides it.
     * The exposure id combines spm and view hash, and the same params are stored as a
     * TrackerHelper view tag with the dialog flag.
     */
    private static void setExpoTagImpl(View view, String spmD, Map<String, String> map1, boolean isDialog) {
        String spmD1;
        String expoViewId;
        Map<String, String> params;
        String spmCD;
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("setExpoTag start", "viewKey", SpmUtils.getObjectKey(view));
            Logger2.logKeyValues("setExpoTag start", "spm", spmD);
            Logger2.logMap("setExpoTag start", map1);
        }

        spmD1 = SpmUtils.checkPageSpm(ViewUtils.traversePageContext(view), spmD);
        spmCD = SpmUtils.getSpmabcBySpmId(spmD1);
        params = LTracker.appendParams(view, spmD1, map1, true, spmCD);
        if(params.containsKey("_key_ut_arg1")) {
            if(StringUtils2.isNotEmpty(params.get("_key_ut_arg1"))) {
                spmCD = params.get("_key_ut_arg1");
            }
            params.remove("_key_ut_arg1");
        }

        if(view != null) {
            // Example: spm "a.b.c.d" with view hash 12345 gives "a.b.c.d.12345", or
            // "a.b.c.d.12345._ltracker_iscache" for a cached view. A null view uses the spm alone.
            expoViewId = spmD1 + "." + view.hashCode();
            if("1".equals(params.get("_ltracker_iscache"))) {
                expoViewId = expoViewId + "._ltracker_iscache";
            }
        }
        else {
            expoViewId = spmD1;
        }

        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, spmCD, expoViewId, params);
        // View groups get an extra tag so the exposure code can handle their children.
        if(view instanceof ViewGroup) {
            ExposureUtils.setViewGroupTagForExposureView(view);
        }

        TrackerHelper.instance.setViewTag(view, spmD1, params, isDialog);
        Logger2.logMap("setExpoTag end", params);
        return;
    }

    /**
     * Sets fixed collector hosts on port 443 for tnet over IPv4 and IPv6 and for HTTPS. It reads
     * the stored application, so it runs after init assigns it.
     */
    private static void setHostPort4UT() {
        UTTeamWork.getInstance().setHostPort4Tnet(LTracker.application, "collector.example", 443);
        UTTeamWork.getInstance().setHostPort4TnetIpv6(LTracker.application, "v6-collector.example", 443);
        UTTeamWork.getInstance().setHost4Https(LTracker.application, "h-collector.example");
    }

    /**
     * Integer.parseInt throws NumberFormatException for a missing or non-numeric value, so in that
     * case the delay is left unchanged.
     */
    private static void setUTDelaySecond() {
        try {
            int delaySecond = Integer.parseInt(UTMonitorSwitcher.getLTrackerConfig("ltracker_upload_delay"));
            Logger2.logKeyValues("setUTDelaySecond", "delaySecond", delaySecond);
            UTAnalytics.setDelaySecond(delaySecond);
        }
        catch(NumberFormatException ignore) {

        }
    }

    public static void startExpoTrack(Activity activity) {
        Logger2.logKeyValues("startExpoTrack", "activity", activity);
        UTTeamWork.getInstance().startExpoTrack(activity);
    }

    /**
     * Sends a control hit. The page name comes from the spm's page part and arg1 from its abc
     * part, and either can be replaced by the reserved keys, which are then removed so they are
     * not sent. After sending, the click's spm and filtered params are queued for the next page.
     */
    public static void trackClick(View view, String spm, Map<String, String> properties) {
        String pageSpm;
        String pageName;
        String arg1;
        String spmCD;
        Map<String, String> params;
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("trackClick start", "viewKey", SpmUtils.getObjectKey(view));
            Logger2.logKeyValues("trackClick start", "spm", spm);
            Logger2.logMap("trackClick start", properties);
        }

        pageSpm = SpmUtils.checkPageSpm(ViewUtils.traversePageContext(view), spm);
        pageName = SpmUtils.getPageSpmBySpmId(pageSpm);
        arg1 = SpmUtils.getSpmabcBySpmId(pageSpm);
        spmCD = arg1;
        params = LTracker.appendParams(view, pageSpm, properties, false, arg1);
        if(params.containsKey("_key_ut_pagename")) {
            if(StringUtils2.isNotEmpty(params.get("_key_ut_pagename"))) {
                pageName = params.get("_key_ut_pagename");
            }

            params.remove("_key_ut_pagename");
        }

        if(params.containsKey("_key_ut_arg1")) {
            if(StringUtils2.isNotEmpty(params.get("_key_ut_arg1"))) {
                spmCD = params.get("_key_ut_arg1");
            }

            params.remove("_key_ut_arg1");
        }

        // Added after appendParams, so this value is never sanitized.
        params.put("opentraceid", OpenTrace.getOpenTraceId());
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, spmCD);
        builder.setProperties(params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        // Runs after send, so the next page's source matches what was just reported.
        LTracker.updateClickParamsToNext(pageSpm, params);
        if(Logger2.isLogEnabled()) {
            // Added after sending, so viewKey appears only in the log.
            params.put("viewKey", SpmUtils.getObjectKey(view));
            Logger2.logMap("trackClick end", params);
        }
    }

    /**
     * The page name is taken from the reserved key, which is then removed from the caller's own
     * map. When the switch is on, customAdvance gets the raw properties and runs appendParams
     * itself. When it is off, commitUTCustomHit sees the same switch off and sends the already
     * appended params as a plain custom hit.
     */
    public static void trackEvent(String event, long duration, Map<String, String> properties) {
        String pageName;
        Map<String, String> params;
        Logger2.logKeyValues("trackEvent start", "eventName", event);
        Logger2.logMap("trackEvent start", properties);
        pageName = properties.containsKey("_key_ut_pagename") ? properties.get("_key_ut_pagename") : "";
        if(properties.containsKey("_key_ut_pagename")) {
            properties.remove("_key_ut_pagename");
        }

        // An empty spm means no spm key is added, and the event name serves as spmab for gokey
        // flattening.
        params = LTracker.appendParams(null, "", properties, false, event);
        if(UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_19999_track")) {
            LTracker.customAdvance("19999", pageName, event, "", "", properties);
        }
        else {
            LTracker.commitUTCustomHit(event, pageName, duration, params);
        }

        Logger2.logMap("trackEvent end", params);
    }

    public static void trackExpo(View view, String spm, Map<String, String> params) {
        LTracker.trackExpo(view, spm, params, false);
    }

    public static void turnOffAutoPageTrack() {
        SpmMonitor.INTANCE.turnOffAutoPageTrack();
        Logger2.logKeyValues("turnOffAutoPageTrack");
    }

    /**
     * Unlike onPageResume, this queues the full spm without ".0.0". The params, reduced by
     * fliterSourceParams, are turned into JSON and URL-encoded as the next page's source params.
     */
    private static void updateClickParamsToNext(String pageSpm, Map<String, String> params) {
        if(StringUtils2.isNotEmpty(pageSpm)) {
            LTracker.updateNextPageProperties(Collections.singletonMap("spm-url", pageSpm));
        }

        // Inner-source values travel separately, through InnerSourceHelper.
        LTracker.updateNextPageProperties(Collections.singletonMap("ltracker_source_params", LTrackerUtils.urlEncode(LTrackerUtils.map2json(LTracker.fliterSourceParams(params)).toJSONString())));
        InnerSourceHelper.inst.updateInnerSourceToNext(params);
    }

    /**
     * Stores global params for an spm. It also merges them into the top page's properties when the
     * page part of that page's spm-cnt equals spm, so the visible page picks them up at once.
     */
    public static void updateGlobalParams(String spm, Map<String, String> globalParams) {
        TrackerHelper.instance.updateGlobalParams(spm, globalParams);
        Object page = LTracker.getTopPage();
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(page);
        if(pageProperties != null && StringUtils2.isNotEmpty(pageProperties.get("spm-cnt")) && SpmUtils.getPageSpmBySpmId(pageProperties.get("spm-cnt"), false).equals(spm)) {
            LTracker.updatePageProperties(page, globalParams);
        }

        if(Logger2.isLogEnabled()) {
            Map<String, String> mmm = new HashMap<>();
            mmm.put("spm", spm);
            Logger2.logMap("updateGlobalParams", LTrackerUtils.mergeMap(mmm, globalParams));
        }
    }

    /**
     * Only queues; later calls overwrite earlier keys, and nothing reaches the tracker until the
     * next onPagePause.
     */
    public static void updateNextPageProperties(Map<String, String> properties) {
        Logger2.logMap("updateNextPageProperties", properties);
        LTracker.sNextPageProperties.putAll(properties);
    }

    /**
     * Clears only after the tracker call returns. If that call throws, the queue is kept for the
     * next pause.
     */
    private static void updateNextPagePropertiesInternal() {
        if(CollectionsUtils.isNotEmpty(LTracker.sNextPageProperties)) {
            try {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(LTracker.sNextPageProperties);
                LTracker.sNextPageProperties.clear();
            }
            catch(Throwable ignore) {

            }
        }
    }

    /**
     * Same as updateGlobalParams, but scoped to the given page instead of the top page.
     */
    public static void updatePageGlobalParams(Object page, String pageSpm, Map<String, String> globalParams) {
        TrackerHelper.instance.updatePageGlobalParams(page, pageSpm, globalParams);
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(page);
        if(pageProperties != null && StringUtils2.isNotEmpty(pageProperties.get("spm-cnt")) && SpmUtils.getPageSpmBySpmId(pageProperties.get("spm-cnt"), false).equals(pageSpm)) {
            LTracker.updatePageProperties(page, globalParams);
        }

        if(Logger2.isLogEnabled()) {
            Map<String, String> mmm = new HashMap<>();
            mmm.put("page", SpmUtils.getObjectKey(ViewUtils.convertPageObject(page)));
            mmm.put("pageSpm", pageSpm);
            Logger2.logMap("updatePageGlobalParams", LTrackerUtils.mergeMap(mmm, globalParams));
        }
    }

    /**
     * Keeps both page helpers in step with the same name.
     */
    public static void updatePageName(Object page, String pageName) {
        LTrackerPageHelper.updatePageName(page, pageName);
        TrackerHelper.instance.updatePageName(page, pageName);
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("updatePageName", "page", ViewUtils.convertPageObject(page), "pageName", pageName);
        }
    }

    /**
     * Targets whatever page SpmMonitor reports as top.
     */
    public static boolean updatePageProperties(Map<String, String> pageProperties) {
        Logger2.logMap("updatePageProperties", pageProperties);
        return LTracker.updatePageProperties(LTracker.getTopPage(), pageProperties);
    }

    /**
     * Also merges the pv data into the page properties when that page's spm-cnt page part equals
     * pageSpm.
     */
    public static void updatePvData(Object page, String pageSpm, Map<String, String> pvData) {
        PageMonitorHelper.inst.updatePvdata(page, pageSpm, pvData);
        Map<String, String> pageProperties = LTrackerPageHelper.getPageProperties(page);
        if(pageProperties != null && StringUtils2.isNotEmpty(pageProperties.get("spm-cnt")) && SpmUtils.getPageSpmBySpmId(pageProperties.get("spm-cnt"), false).equals(pageSpm)) {
            LTracker.updatePageProperties(page, pvData);
        }

        if(Logger2.isLogEnabled()) {
            Map<String, String> mmm = new HashMap<>();
            mmm.put("page", SpmUtils.getObjectKey(ViewUtils.convertPageObject(page)));
            mmm.put("pageSpm", pageSpm);
            Logger2.logMap("updatePvdata", LTrackerUtils.mergeMap(mmm, pvData));
        }
    }

    /**
     * Copies the caller's map into a new HashMap, so the following steps work on the copy. Order
     * matters: caller values come first, page and global params and inner source are merged in,
     * and spm and timestamp are set. Filtering comes after all additions so that added values are
     * sanitized too. The SDK version and log identity are added after filtering, so the blacklist,
     * which contains both keys, never renames them.
     */
    public static Map<String, String> appendParams(View view, String spm, Map<String, String> params, boolean isExposure, boolean isDefaultEncode, String spmab) {
        Map<String, String> rs = new HashMap<>();
        if(params != null && !params.isEmpty()) {
            rs.putAll(params);
        }

        LTracker.checkParams(rs);
        Map<String, String> gokeyArgs = null;
        if(rs.containsKey("gokey") && StringUtils2.isNotEmpty(rs.get("gokey"))) {
            gokeyArgs = GokeyHelper.gokeyStr2Map(rs.get("gokey"));
        }

        // Example: {kb_bizcode:"x"} gives alsc_bizcode "x" and drops kb_bizcode, while a map with
        // neither key gets the fixed default bizcode.
        String bizCode = LTracker.getValueFromArgs("alsc_bizcode", rs, gokeyArgs);
        if(StringUtils2.isEmpty(bizCode)) {
            String paramValue = LTracker.getValueFromArgs("kb_bizcode", rs, gokeyArgs);
            if(StringUtils2.isNotEmpty(paramValue)) {
                bizCode = paramValue;
                rs.remove("kb_bizcode");
            }
        }

        String bizCode1 = StringUtils2.isEmpty(bizCode) ? "elemeapp" : bizCode;
        rs.put("alsc_bizcode", bizCode1);
        TrackerHelper trackerHelper = TrackerHelper.instance;
        // Page ids and the create id are filled only when the caller left them empty; the page is
        // resolved from the view, falling back to the top page.
        String pvid = trackerHelper.getPageId(LTracker.getPageObjectByView(view));
        if(StringUtils2.isNotEmpty(pvid) && (!rs.containsKey("alsc_pvid") || StringUtils2.isEmpty(rs.get("alsc_pvid")))) {
            rs.put("alsc_pvid", pvid);
        }

        String pageCreateId = trackerHelper.getPageCreateId(LTracker.getPageObjectByView(view));
        if(StringUtils2.isNotEmpty(pageCreateId) && (!rs.containsKey("alsc_page_createid") || StringUtils2.isEmpty(rs.get("alsc_page_createid")))) {
            rs.put("alsc_page_createid", pageCreateId);
        }

        String topPageId = trackerHelper.getPageId(LTracker.getTopPage());
        if(StringUtils2.isNotEmpty(topPageId) && (!rs.containsKey("alsc_top_pvid") || StringUtils2.isEmpty(rs.get("alsc_top_pvid")))) {
            rs.put("alsc_top_pvid", topPageId);
        }

        // The stored spm-url always replaces a caller's value when it is non-empty.
        String utSpmUrl = trackerHelper.getPageSpmUrl(LTracker.getPageObjectByView(view));
        if(StringUtils2.isNotEmpty(utSpmUrl)) {
            rs.put("spm-url", utSpmUrl);
        }

        Map<String, String> pageGlobalParams = trackerHelper.getPageGlobalParams(LTracker.getPageObjectByView(view), SpmUtils.getPageSpmBySpmId(spm));
        if(pageGlobalParams != null && !pageGlobalParams.isEmpty()) {
            // Exposure events first drop oversized keys from the page global params.
            rs = LTrackerUtils.mergeMap(rs, isExposure ? LTrackerUtils.fliterOverSizeKeys(pageGlobalParams) : pageGlobalParams);
        }

        Map<String, String> globalParams = trackerHelper.getGlobalParamsMerged(spm);
        if(globalParams != null && !globalParams.isEmpty()) {
            rs = LTrackerUtils.mergeMap(rs, globalParams);
        }

        rs = InnerSourceHelper.inst.appendInnerSource(LTracker.getPageObjectByView(view), SpmUtils.getPageSpmBySpmId(spm), rs);
        // A non-empty spm replaces any spm the caller passed.
        if(StringUtils2.isNotEmpty(spm)) {
            rs.put("spm", spm);
        }

        rs.put("ltracker_record_timestamp", String.valueOf(System.currentTimeMillis()));
        // JS logs have their gokey fields flattened into the map before filtering.
        if(LTracker.isJsLog(rs)) {
            rs = GokeyHelper.flatGokey(rs, gokeyArgs, spmab);
        }

        rs = LTracker.filterParamsMap(rs, isDefaultEncode);
        rs.put("_LTRACKER_SDK_VERSION_", BuildInfo.getInstance().getSDKVersion());
        rs.put("_LTRACKER_SDK_LOG_IDENTITY_", LogIdentity.getLogId());
        return rs;
    }

    /**
     * The params string is handed to SpmMonitor as the page id; invalid spms are ignored.
     */
    public static void onPageCreated(Object page, String pageSpm, String params) {
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("onPageCreated", "page", page, "pageConvert", ViewUtils.convertPageObject(page), "pageSpm", pageSpm, "pageId", params);
        }

        if(SpmUtils.isValidPageSpm(pageSpm)) {
            SpmMonitor.INTANCE.pageOnCreate(page, pageSpm, params);
        }
    }

    /**
     * Queued next-page properties are pushed before the page pauses. SpmMonitor is told only when
     * page info exists and its spm was not overridden. An invalid pageSpm falls back to the spm
     * stored in page info, and the fixed default bizcode is used.
     */
    public static void onPagePause(Object page, String pageSpm, boolean isFinishPage) {
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("onPagePause", "page", page, "pageConvert", ViewUtils.convertPageObject(page), "pageSpm", pageSpm, "pageId");
        }

        LTracker.updateNextPagePropertiesInternal();
        PageInfo pageInfo = TrackerHelper.instance.getPageInfoByView(page);
        if(pageInfo != null && !pageInfo.spmOverride) {
            String pageSpmId = pageSpm;
            if(!SpmUtils.isValidPageSpm(pageSpm)) {
                pageSpmId = pageInfo.spm;
            }

            SpmMonitor.INTANCE.pageOnPause(page, pageSpmId, "elemeapp", isFinishPage);
        }
    }

    /**
     * Sends an exposure at once as custom event 2201, or hands it to ExpoManager when
     * isExpoManager is true. The page name and arg1 come from the spm but can be overridden by the
     * reserved keys. The view tag is stored in both cases.
     */
    public static void trackExpo(View view, String spm, Map<String, String> params, boolean isExpoManager) {
        String pageSpm;
        String trackSpm;
        String spmAb;
        if(Logger2.isLogEnabled()) {
            Logger2.logKeyValues("trackExpo start", "viewKey", SpmUtils.getObjectKey(view));
            Logger2.logKeyValues("trackExpo start", "spm", spm);
            Logger2.logMap("trackExpo start", params);
        }

        pageSpm = SpmUtils.checkPageSpm(ViewUtils.traversePageContext(view), spm);
        trackSpm = SpmUtils.getPageSpmBySpmId(pageSpm);
        spmAb = SpmUtils.getSpmabcBySpmId(pageSpm);
        Map<String, String> properties = LTracker.appendParams(view, pageSpm, params, true, spmAb);
        if(properties.containsKey("_key_ut_pagename")) {
            if(StringUtils2.isNotEmpty(properties.get("_key_ut_pagename"))) {
                trackSpm = properties.get("_key_ut_pagename");
            }
            properties.remove("_key_ut_pagename");
        }

        if(properties.containsKey("_key_ut_arg1")) {
            if(StringUtils2.isNotEmpty(properties.get("_key_ut_arg1"))) {
                spmAb = properties.get("_key_ut_arg1");
            }

            properties.remove("_key_ut_arg1");
        }

        if(isExpoManager) {
            ExpoManager.instance().trackExpo(view, trackSpm, spmAb, properties);
        }
        else {
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(trackSpm, 2201, spmAb, "", "", properties);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }

        TrackerHelper.instance.setViewTag(view, pageSpm, properties, false);
        Logger2.logMap("trackExpo end", properties);
    }

    public static void refreshExpo(String keyPrefix) {
        Logger2.logKeyValues("refreshExpo", "arg1", keyPrefix);
        UTAnalytics.getInstance().getDefaultTracker().refreshExposureData(keyPrefix);
    }

    /**
     * Always returns true, whatever TrackerHelper does with the update.
     */
    public static boolean updatePageProperties(Object page, Map<String, String> pageProperties) {
        TrackerHelper.instance.updatePageProperties(page, pageProperties);
        return true;
    }

    /**
     * Narrows the refresh to one view id under the prefix.
     */
    public static void refreshExpo(String keyPrefix, String viewId) {
        Logger2.logKeyValues("refreshExpo", "arg1", keyPrefix, "viewId", viewId);
        UTAnalytics.getInstance().getDefaultTracker().refreshExposureDataByViewId(keyPrefix, viewId);
    }

    public static String getAppKey() {
        return LTracker.appKey;
    }

    public static Application getApplication() {
        return LTracker.application;
    }

    public static Map<String, String> getGlobalParams(String pageSpm) {
        return TrackerHelper.instance.getGlobalParams(pageSpm);
    }

    public static Map<String, String> getGlobalParamsMerged(String pageName) {
        return TrackerHelper.instance.getGlobalParamsMerged(pageName);
    }

    public static Map<String, String> getPageGlobalParams(Object page, String pageSpm) {
        return TrackerHelper.instance.getPageGlobalParams(page, pageSpm);
    }

    public static String getPageId(Object page) {
        return TrackerHelper.instance.getPageId(page);
    }

    public static String getPageName(Object page) {
        return TrackerHelper.instance.getPageName(page);
    }

    public static Map<String, String> getPageProperties(Object page) {
        return TrackerHelper.instance.getPageProperties(page);
    }

    public static String getPageSpm(Object page) {
        return TrackerHelper.instance.getPageSpm(page);
    }

    public static String getSessionId() {
        return SessionUpdate.instance.getSessionId();
    }

    public static Object getTopPage() {
        return SpmMonitor.INTANCE.getTopPage();
    }

    /**
     * Runs on the thread service so init does not wait on SharedPreferences. A stored -1, or no
     * stored value, means no patch, and no global property is set. Any error is logged and not
     * rethrown.
     */
    private static void initIntsantPatch(final Context context) {
        LTracker.getThreadService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int iZenteDorVersion = context.getSharedPreferences("instant_patch", Context.MODE_PRIVATE).getInt("instant_patch_version", -1);
                    if(iZenteDorVersion != -1) {
                        LTracker.updateGlobalProperty("INSTANT_PATCH_VERSION", String.valueOf(iZenteDorVersion));
                        Logger2.logKeyValues("initIntsantPatch", "instant_patch_version", iZenteDorVersion);
                    }
                }
                catch(Throwable t) {
                    SpmLog.warn("LTracker", "initIntsantPatch throwable:" + t.toString());
                }
            }
        });
    }

    public static void onPageReady(Object page, String pageSpm) {
        SpmMonitor.INTANCE.pageOnReady(page, pageSpm);
    }

    /**
     * Any Throwable from the tracker is swallowed.
     */
    public static void removeGlobalProperty(String key) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(key);
        }
        catch(Throwable ignore) {

        }
    }

    public static void setExpoTag(View view, String spm, Map<String, String> params) {
        LTracker.setExpoTagImpl(view, spm, params, false);
    }

    /**
     * Same as setExpoTag but marks the view tag as belonging to a dialog.
     */
    public static void setExpoTagForDialog(View view, String spm, Map<String, String> params) {
        LTracker.setExpoTagImpl(view, spm, params, true);
    }

    public static void setExposureSpmCD(View view, String spm, String spmCD) {
        UTAnalytics.getInstance().getDefaultTracker().setExposureSpmCD(view, spm, spmCD);
    }

    public static void setIgnoreExpoCompKeys(Set<String> compKeys) {
        ExpoManager.instance().addIgnoreCompKeys(compKeys);
    }

    /**
     * Any Throwable from the tracker is swallowed, so a failed update leaves no trace.
     */
    public static void updateGlobalProperty(String key, String value) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
        }
        catch(Throwable ignore) {

        }
    }

    /**
     * Skipped for a null context; init calls it with the Application.
     */
    public static void updatePermissions(Context context) {
        if(context != null) {
            LTracker.updateGlobalProperty("permissions", PermissionUtils.getPermissions(context));
        }
    }
}
