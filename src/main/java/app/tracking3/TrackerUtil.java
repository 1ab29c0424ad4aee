/*
 * Forwards page appear and disappear, click, exposure, popup and custom events from activities and
 * views to UTAnalytics and LTracker, tagging each with an SPM string built by buildSpm. Page state
 * lives in the SpmManager singleton: the appear and resume paths first set the current page or
 * activity there, then read its page name back to label the trackers and to write spm-cnt. With
 * registerLifecycle(app, true), activity callbacks drive the resume and pause path automatically;
 * otherwise callers invoke handlePageAppear and handleDisAppear, which act on the top activity
 * from ActivityStack. Clicks and exposures also queue an spm-url for the next page, which
 * applySpmFromIntent picks up when that page resumes. Tracker failures are mostly caught and
 * logged rather than thrown.
 */
package app.tracking3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.loading.BaseActivity2;
import app.util10.ActivityStack;
import app.util10.CollectionUtils2;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.UTMonitor.LTrackerPageHelper;
import com.socks.library.KLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;
import com.ut.mini.internal.UTTeamWork;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Static bridge from app page and view events to the UT analytics tracker and LTracker. SPM
 * strings are built as prefix.page[.position], and page properties go through
 * updatePageProperties so SpmManager keeps a copy.
 */
public class TrackerUtil {

    private static final String tag = "e";

    /**
     * Read only by isEnabled and written only by setEnabled; no tracking method in this class
     * checks it.
     */
    private static boolean enabled;

    /**
     * Read at call time by every SPM built here, so a change through setSpmPrefix affects only
     * events sent afterwards.
     */
    public static String spmPrefix = "a2f0b";

    /**
     * Writes spm-cnt only when SpmManager holds a page name, so callers must update SpmManager's
     * current page or activity before calling it.
     */
    private static void updateSpm(Object context) {
        if (SpmManager.getInstance().hasPageName()) {
            putSpmCount(context, SpmManager.getInstance().getPageName());
        }
    }

    /**
     * Turns a page name into a full spm-cnt, e.g. "home" with the default prefix becomes
     * "a2f0b.home", and stores it through updatePageProperties.
     */
    private static void putSpmCount(Object target, String spmCnt) {
        if (TextUtils.isEmpty(spmCnt)) {
            return;
        }

        String newSpm = buildSpm(spmPrefix, spmCnt, "");

        if (TextUtils.isEmpty(newSpm)) {
            return;
        }

        Map<String, String> spmMap = new HashMap<>();
        spmMap.put("spm-cnt", newSpm);

        updatePageProperties(target, spmMap);
    }

    /**
     * The third argument to updateUserAccount is passed as null; exceptions from UTAnalytics are
     * logged with their message and not rethrown.
     */
    public static void setUserAccount(String username, String userid) {
        try {
            UTAnalytics.getInstance().updateUserAccount(username, userid, null);
            KLog.d(tag, "updateUserAccount, aUsernick is: " + username + ",aUserid is: " + userid);
        } catch (Exception exception) {
            KLog.e(tag, "UTTrackerUtil updateUserAccount exception:" + exception.getMessage());
        }
    }

    /**
     * Joins the parts with dots, e.g. ("a2f0b", "home", "3.1") gives "a2f0b.home.3.1" and
     * ("a2f0b", "home", "") gives "a2f0b.home". An empty pageSpm yields "" even when positionSpm
     * is set, and callers treat "" as no SPM. The prefix is appended without any check.
     */
    public static String buildSpm(String prefix, String pageSpm, String positionSpm) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(prefix);

        if (!TextUtils.isEmpty(pageSpm)) {
            stringBuilder.append(".");
            stringBuilder.append(pageSpm);

            if (!TextUtils.isEmpty(positionSpm)) {
                stringBuilder.append(".");
                stringBuilder.append(positionSpm);
            }
        } else {
            // Returns "" rather than the bare prefix, so a missing page name never produces an SPM
            // made of the prefix alone.
            return "";
        }

        return stringBuilder.toString();
    }

    /**
     * Targets whatever activity is on top of ActivityStack, and does nothing when there is none.
     * The page properties are written before the pause and disappear calls so that they attach to
     * the page being left.
     */
    public static void handleDisAppear(Map<String, String> pageArgs, String pagename) {
        try {
            if (ActivityStack.getInstance().getTopActivity() == null) {
                return;
            }

            if (pageArgs != null && pageArgs.size() > 0) {
                updatePageProperties(ActivityStack.getInstance().getTopActivity(), pageArgs);
            }

            // The SPM is built from pagename directly; an empty pagename gives LTracker an empty
            // string.
            LTracker.onPagePause(ActivityStack.getInstance().getTopActivity(), buildSpm(spmPrefix, pagename, ""));

            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(ActivityStack.getInstance().getTopActivity());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "init-->handleDisAppear:" + e);
        }
    }

    /**
     * Order matters: setCurrentPage runs first so that later getPageName calls return the new
     * page; then the UT appear, the LTracker resume, the UT page name, spm-cnt and spm-url follow,
     * and the caller's pageArgs come last. A null titleProvider throws at getPageName and is only
     * logged.
     */
    public static void handlePageAppear(TitleProvider titleProvider, Map<String, String> pageArgs) {
        try {
            if (ActivityStack.getInstance().getTopActivity() == null) {
                return;
            }

            Activity activity = ActivityStack.getInstance().getTopActivity();

            SpmManager.getInstance().setCurrentPage(titleProvider);

            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);

            LTracker.onPageResume(activity, buildSpm(spmPrefix, titleProvider.getPageName(), ""));

            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity,
                    SpmManager.getInstance().getPageName());

            updateSpm(activity);

            applySpmFromIntent(activity);

            if (pageArgs != null && pageArgs.size() > 0) {
                TrackerUtil.updatePageProperties(activity, pageArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "handlePageAppear:" + e);
        }
    }

    /**
     * Differs from handlePageAppear: the LTracker label comes from SpmManager's name for the
     * activity, spm-cnt is written straight to the UT tracker so SpmManager keeps no copy, and no
     * spm-url is taken from the intent.
     */
    public static void handlePageAppearNoSkip(TitleProvider titleProvider,
                                              Map<String, String> pageArgs) {
        try {
            if (ActivityStack.getInstance().getTopActivity() == null) {
                return;
            }

            SpmManager.getInstance().setCurrentPage(titleProvider);

            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(ActivityStack.getInstance()
                    .getTopActivity());

            LTracker.onPageResume(ActivityStack.getInstance().getTopActivity(),
                    SpmManager.getInstance().getActivityPageName(ActivityStack.getInstance().getTopActivity()));

            UTAnalytics.getInstance().getDefaultTracker().updatePageName(ActivityStack.getInstance().getTopActivity(),
                    SpmManager.getInstance().getPageName());

            Map<String, String> spmMap = new HashMap<>();
            // Unlike buildSpm, String.format keeps an empty page name: an empty name gives
            // "a2f0b." with the default prefix.
            spmMap.put("spm-cnt", String.format("%s.%s", spmPrefix,
                    SpmManager.getInstance().getPageName()));

            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(ActivityStack.getInstance()
                    .getTopActivity(), spmMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The weak reference is read while the parameter still holds the activity, so get() returns
     * that same activity here. The LTracker label is SpmManager's page name for this activity.
     */
    private static void handleActivityPause(Activity activity) {
        try {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

            LTracker.onPagePause(activityWeakReference.get(),
                    SpmManager.getInstance().getActivityPageName(activity));
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activityWeakReference
                    .get());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "init-->onActivityPaused:" + e);
        }
    }

    /**
     * setCurrentActivity runs first so that getPageName and updateSpm below reflect this activity.
     * After that the UT page name, spm-cnt and spm-url follow in that order.
     */
    private static void handleActivityResume(Activity activity) {
        try {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

            SpmManager.getInstance().setCurrentActivity(activityWeakReference.get());

            LTracker.onPageResume(activityWeakReference.get(),
                    SpmManager.getInstance().getActivityPageName(activity));

            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activityWeakReference.get());
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activityWeakReference
                            .get(),
                    SpmManager.getInstance().getPageName());

            updateSpm(activityWeakReference.get());

            applySpmFromIntent(activityWeakReference.get());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "handleUtActivityResume:" + e);
        }
    }

    /**
     * Tags a view for exposure tracking. Entries of extraData with a null key or value are
     * dropped, and the others are stringified with toString. For example, pagename "home" with
     * positionSpm "list.2" gives spm "a2f0b.home.list.2".
     */
    public static void registerExpo(final String pagename, View v, String positionSpm,
                                    Map<String, Object> extraData) {
        if (v != null) {
            KLog.d(tag, "registerExpo:" + v.toString() + ",spmcd:" + positionSpm);
        }

        try {
            Map<String, String> kv = new HashMap<>();

            if (!CollectionUtils2.isMapEmpty(extraData)) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }

                    kv.put(entry.getKey(), entry.getValue().toString());
                }
            }

            final String spm = buildSpm(spmPrefix, pagename, positionSpm);
            if (!TextUtils.isEmpty(spm)) {
                // The spm key is only set when pagename is non-empty, yet setExpoTag still
                // receives the possibly empty spm.
                kv.put("spm", spm);
            }
            // Put after the extraData entries, so it overrides an entry of the same key.
            kv.put("_key_ut_pagename", pagename);

            LTracker.setExpoTag(v, spm, kv);
        } catch (Exception e) {
            KLog.e(tag, "registerExpo:" + e);
        }
    }



    /**
     * With autoActivityRT true, UT's automatic page tracking is turned off and the callbacks below
     * report pages instead. With false, only exposure tracking and the web-view status are set up
     * on create. Each call registers another callback set.
     */
    public static void registerLifecycle(Application application, final boolean autoActivityRT) {
        if (autoActivityRT) {
            UTAnalytics.getInstance().turnOffAutoPageTrack();
        }

        application.registerActivityLifecycleCallbacks(new Application
                .ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs for every created activity, whatever autoActivityRT and shouldTrack say.
                UTTeamWork.getInstance().startExpoTrack(activity);

                if (autoActivityRT) {
                    if (shouldTrack(activity)) {
                        LTracker.onPageCreated(activity,SpmManager.getInstance().getActivityPageName(activity));

                    } else {
                        try {
                            // Activities that shouldTrack rejects are marked skipped so that UT
                            // ignores them.
                            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.e(tag, "init-->onActivityCreated:" + e);
                        }
                    }
                }

                try {
                    // Compares the exact class name string, so subclasses of that activity do not
                    // match.
                    if ("me.ele.hb.hybird.ui.HBWebActivity".equals(activity.getClass().getName())) {
                        LTrackerPageHelper.updatePageStatus(activity,
                                UTPageStatus.UT_H5_IN_WebView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, pause and destroy all apply the same two gates, so an activity that
                // shouldTrack rejects gets none of these events.
                if (!autoActivityRT) {
                    return;
                }

                if (!shouldTrack(activity)) {
                    return;
                }

                handleActivityResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (!autoActivityRT) {
                    return;
                }

                if (!shouldTrack(activity)) {
                    return;
                }

                handleActivityPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (!autoActivityRT) {
                    return;
                }

                if (!shouldTrack(activity)) {
                    return;
                }

                // onPageDestory is the method name as LTracker declares it.
                LTracker.onPageDestory(activity);
            }
        });
    }



    /**
     * Does nothing when pageSpm is empty. The argument map is stringified, then eventId and
     * pageSpm are put under the UT keys, which overrides any same-named args.
     */
    public static void trackClick(String pageSpm, View control, String eventId,
                                  Map<String, Object> args, String positionSpm) {
        try {
            if (TextUtils.isEmpty(pageSpm)) {
                return;
            }

            Map<String, String> kvs = new HashMap<>();
            if (args != null && !args.isEmpty()) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    if (entry.getKey() != null && entry.getValue() != null) {
                        kvs.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
            kvs.put("_key_ut_arg1", eventId);
            kvs.put("_key_ut_pagename", pageSpm);

            //spm
            updateSpmUrl(pageSpm, positionSpm);
            String spm = buildSpm(spmPrefix, pageSpm, positionSpm);
            if (!TextUtils.isEmpty(spm)) {
                kvs.put("spm", spm);
            }

            LTracker.trackClick(control, spm, kvs);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "trackClick:" + e);
        }
    }

    /**
     * When pagename is empty, SpmManager's current page name is used. The duration is sent as a
     * decimal string, e.g. 1500 becomes "1500". "19999" is passed through unchanged as the event
     * code.
     */
    public static void trackCustomEvent(String pagename, String eventId, long duration,
                                        Map<String, Object> args) {
        try {
            String pageSpm;

            if (TextUtils.isEmpty(pagename)) {
                pageSpm = SpmManager.getInstance().getPageName();
            } else {
                pageSpm = pagename;
            }

            Map<String, String> kvs = new HashMap<>();
            if (!CollectionUtils2.isMapEmpty(args)) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    if (entry.getKey() != null && entry.getValue() != null) {
                        kvs.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }

            //spm
            kvs.put("spm-cnt", buildSpm(spmPrefix, pageSpm, ""));

            LTracker.customAdvance("19999", pageSpm, eventId, "", "" + duration, kvs);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "trackClick:" + e);
        }
    }



    /**
     * Has no empty-pageSpm guard, unlike trackClick. With an empty pageSpm, updateSpmUrl
     * substitutes the current page for the next page's spm-url, but buildSpm returns "" here, so
     * the event itself carries no spm key.
     */
    public static void trackExpo(final String pageSpm, View control, String eventId,
                                 Map<String, Object> args, String positionSpm) {
        try {
            Map<String, String> kvs = new HashMap<>();
            if (!CollectionUtils2.isMapEmpty(args)) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    if (entry.getKey() != null && entry.getValue() != null) {
                        kvs.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }

            kvs.put("_key_ut_arg1", eventId);
            kvs.put("_key_ut_pagename", pageSpm);

            //spm
            updateSpmUrl(pageSpm, positionSpm);
            String spm = buildSpm(spmPrefix, pageSpm, positionSpm);
            if (!TextUtils.isEmpty(spm)) {
                kvs.put("spm", spm);
            }

            LTracker.trackExpo(control, spm, kvs);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "trackClick:" + e);
        }
    }

    /**
     * eventId takes the page slot of the SPM, e.g. eventId "coupon" gives "a2f0b.coupon". No
     * spm-url is queued for a next page.
     */
    public static void trackPopAppear(View anchor, String eventId, Map<String, Object> args) {
        try {
            Map<String, String> kvs = new HashMap<>();

            if (!CollectionUtils2.isMapEmpty(args)) {
                for (Map.Entry<String, Object> entry : args.entrySet()) {
                    if (entry == null) {
                        continue;
                    }

                    if (entry.getKey() != null && entry.getValue() != null) {
                        kvs.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }

            String spm = buildSpm(spmPrefix, eventId, "");
            if (!TextUtils.isEmpty(spm)) {
                kvs.put("spm", spm);
            }

            LTracker.popAppear(anchor, spm, kvs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the properties to UT to be applied to the next page it records, not the current one;
     * failures are logged.
     */
    private static void updateNextPageProperties(Map<String, String> properties) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "updateNextPageProperties:" + e);
        }
    }

    /**
     * setCurrentPage runs before updateSpm so that spm-cnt uses the new name. Only the setPageName
     * step on a BaseActivity2 sits inside try/catch, so exceptions from the later steps reach the
     * caller.
     */
    public static void handlePageNameUpdate(TitleProvider titleProvider,
                                            Map<String, String> pageArgs) {
        if (ActivityStack.getInstance().getTopActivity() == null) {
            return;
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();

        try {
            if (activity instanceof BaseActivity2) {
                ((BaseActivity2) activity).setPageName(titleProvider.getPageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpmManager.getInstance().setCurrentPage(titleProvider);

        LTracker.updatePageName(activity, titleProvider.getPageName());
        updateSpm(activity);

        if (pageArgs != null && pageArgs.size() > 0) {
            updatePageProperties(activity, pageArgs);
        }
    }

    /**
     * SpmManager's copy is stored first; if that call throws, LTracker is not updated and the
     * failure is only logged.
     */
    public static void updatePageProperties(Object targetObject,
                                            Map<String, String> properties) {
        try {
            SpmManager.getInstance().putPageProperties(properties);

            LTracker.updatePageProperties(targetObject, properties);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(tag, "updatePageProperties:" + e);
        }
    }

    /**
     * Gives the page an spm-url from two sources: the intent's "spm" extra, then a value made from
     * the last page name when the tracker still reports no spm-url for this activity.
     */
    private static void applySpmFromIntent(Activity activity) {
        if (activity == null) {
            return;
        }

        String spm4url = activity.getIntent().getStringExtra("spm");

        if (!TextUtils.isEmpty(spm4url)) {

            Map<String, String> spmArgs = new HashMap<>();
            spmArgs.put("spm-url", spm4url);

            TrackerUtil.updatePageProperties(activity, spmArgs);
        }

        // Without an spm-url, fall back to the last page's spm
        if (TextUtils.isEmpty(UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity
        )) && SpmManager.getInstance().hasLastPageName()) {
            // The position is fixed at "0.0", e.g. a last page "home" gives "a2f0b.home.0.0".
            String spm = buildSpm(spmPrefix, SpmManager.getInstance().getLastPageName(), "0.0");
            if (!TextUtils.isEmpty(spm)) {
                Map<String, String> spmArgs = new HashMap<>();
                spmArgs.put("spm-url", spm);

                TrackerUtil.updatePageProperties(activity, spmArgs);
            }
        }
    }

    /**
     * The fallback reassigns only the local parameter; with both names empty, pushSpmUrl gets ""
     * from buildSpm and queues nothing.
     */
    private static void updateSpmUrl(String pagename, String positionSpm) {
        if (TextUtils.isEmpty(pagename)) {
            pagename = SpmManager.getInstance().getPageName();
        }

        pushSpmUrl(spmPrefix, pagename, positionSpm);
    }

    /**
     * Nothing is queued when pageSpm is empty, because buildSpm then returns "".
     */
    private static void pushSpmUrl(String appSpm, String pageSpm, String positionSpm) {
        String spmUrl = buildSpm(appSpm, pageSpm, positionSpm);

        if (TextUtils.isEmpty(spmUrl)) {
            return;
        }

        Map<String, String> nextPageProperties = new HashMap<>();
        nextPageProperties.put("spm-url", spmUrl);

        updateNextPageProperties(nextPageProperties);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Activities that are not BaseActivity2 are always tracked; a BaseActivity2 is tracked only
     * while isAnimationEnabled returns true.
     */
    private static boolean shouldTrack(Activity activity) {
        return !(activity instanceof BaseActivity2) || ((BaseActivity2) activity)
                .isAnimationEnabled();
    }

    public static void setEnabled(boolean enabled) {
        TrackerUtil.enabled = enabled;
    }

    /**
     * Takes effect for SPMs built after this call; tags and properties already sent keep the old
     * prefix.
     */
    public static void setSpmPrefix(String prefix) {
        TrackerUtil.spmPrefix = prefix;
    }
}
