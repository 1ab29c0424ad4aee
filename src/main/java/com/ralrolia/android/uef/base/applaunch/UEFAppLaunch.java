/*
 * Sends app-level appState biz events through UEFManager. init() sends a coldlaunch event at most
 * once per process and registers this enum with AppLifecycleWatcher, whose callbacks then drive
 * the active and background events. A stored flag read through SharedPrefUtils marks the first
 * launch, and it is written after the cold-launch report so later launches leave the first-launch
 * parameter out.
 */
package com.ralrolia.android.uef.base.applaunch;

import android.app.Activity;
import android.content.Context;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.uef.UEFManager;

import analytics3.SharedPrefUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 应用级别 appState事件
 */
public enum  UEFAppLaunch implements AppLifecycleWatcher.AppStateListener{

    inst;

    private int activeCount;
    private int backCount;
    private static final String SHARE_KEY_FIRST = "_uef_app_first_launch";
    /**
     * Static, so the guard covers the whole process: it stays 0 until the first launch() finishes
     * and is 1 afterwards, which makes later init() calls skip the cold-launch report.
     */
    private static final AtomicInteger LAUNCHED = new AtomicInteger(0);


    private void background(Activity activity){
        Map<String, String> param = new HashMap<String, String>();
        param.put("spm", LTracker.getPageSpm(activity));
        param.put("_uef_pagespm", LTracker.getPageSpm(activity));
        // Pre-increment, so the first background report after a cold launch carries count 1; the
        // active counter works the same way.
        param.put("_uef_event_count", String.valueOf(++backCount));
        param.put("_uef_id", "900355");
        UEFManager.sendBizEvent("appState", "background", param);
    }

    private void foreground(Activity activity){
        Map<String, String> p = new HashMap<String, String>();
        p.put("spm", LTracker.getPageSpm(activity));
        p.put("_uef_pagespm", LTracker.getPageSpm(activity));
        p.put("_uef_event_count", String.valueOf(++activeCount));
        p.put("_uef_id", "900347");
        UEFManager.sendBizEvent("appState", "active", p);
    }

    private boolean isFirstLaunch(Context context){
        String fl = SharedPrefUtils.getData(context, SHARE_KEY_FIRST);
        // Any stored value other than "1", including no value at all, counts as a first launch.
        return !"1".equals(fl);
    }

    private void launch(){
        int old = LAUNCHED.get();
        if (LAUNCHED.get() != 0) {
            //只在冷启动上报一次
            return;
        }
        Map<String, String> p = new HashMap();
        boolean isFirst = isFirstLaunch(LTracker.getApplication());
        if(isFirst){
            p.put(SHARE_KEY_FIRST,"1");
        }
        p.put("_uef_id", "900331");
        UEFManager.sendBizEvent("appState", "coldlaunch", p);
        saveFirstLaunch(LTracker.getApplication());
        // Both counters restart at each cold launch, so the numbers reported count events within
        // this process.
        activeCount = 0;
        backCount = 0;
        LAUNCHED.compareAndSet(old, 1);
    }

    public void init(){
        AppLifecycleWatcher.INSTANCE.setListener(this);
        launch();
    }

    private void saveFirstLaunch(Context context){
        SharedPrefUtils.putData(context, SHARE_KEY_FIRST,"1");
    }


    @Override
    public void onAppBackground(Activity activity) {
        background(activity);
    }

    @Override
    public void onAppForeground(Activity activity) {
        foreground(activity);
    }
}
