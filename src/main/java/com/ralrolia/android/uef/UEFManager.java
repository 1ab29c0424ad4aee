/*
 * Serves as the entry point for UEF events. init feeds the provider's config into the page-stay,
 * home-page, dispatch and dynamic-page modules, registers a tracker listener, the lifecycle
 * watcher and the cache, sets the initialized flag, and then starts optional modules by
 * reflection. createEvent takes an event from EventManager by key and fills in log fields, _uef_*
 * properties and session, app and user context. The send methods do nothing until init has set the
 * flag, then pass the event to EventManager.trackOnce.
 */
package com.ralrolia.android.uef;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.listener.LTrackerListenerMgr;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.uef.base.applaunch.AppLifecycleWatcher;
import com.ralrolia.android.uef.base.applaunch.UEFAppLaunch;
import com.ralrolia.android.uef.base.page.DynamicPageEvent;
import com.ralrolia.android.uef.base.page.HomePage;
import com.ralrolia.android.uef.base.utdispatch.UTDispatcher;
import com.ralrolia.android.uef.cache.UEFCache;
import com.ralrolia.android.uef.observer.UEFObserver;
import com.ralrolia.android.uef.observer.UEFObserverMgr;
import com.ralrolia.android.uef.observer.UEFTrackerListener;
import com.ut.mini.UTAnalytics;

import analytics3.UefEventUtils;
import app.util2.Logger2;
import util.RequestTracker;
import app.util2.StringUtils2;
import page.stay.PageStayTracker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UEFManager {

    /**
     * 0 before init completes, 1 afterwards; every send method checks it.
     */
    private static final AtomicInteger initialized = new AtomicInteger(0);

    /**
     * A null page falls back to LTracker's top page, whose spm becomes the page name. uefBiz and
     * uefPhase are set after createEvent, so they replace any _uef_biz or _uef_phase from the
     * properties.
     */
    private static UEFEvent createPageEvent(Object pageObject, String uefBiz, String uefPhase, Map<String, String> uefProperties) {
        if(pageObject==null){
            pageObject = LTracker.getTopPage();
        }
        String spm = LTracker.getPageSpm(pageObject);
        UEFEvent uefEvent = UEFManager.createEventWithoutBiz(spm, "19995", "UEF", null, uefProperties);
        uefEvent.setUefBiz(uefBiz);
        uefEvent.setUefPhase(uefPhase);
        return uefEvent;
    }

    private static UEFEvent createEventWithoutBiz(String pageName, String eventId, String arg1, String arg2, Map<String, String> properties) {
        return createEvent(null, pageName, eventId, arg1, arg2, properties);
    }

    /**
     * The event is looked up by objectKey, or by a fresh UUID when none is given. Session, app and
     * user values are written after the caller's properties, so they replace same-named keys
     * unless the fetched value is null. An empty page name becomes "UEF".
     */
    private static UEFEvent createEvent(String objectKey, String pageName, String eventId, String arg1, String arg2, Map<String, String> uefProperties) {
        String key = StringUtils2.isEmpty(objectKey)?UefEventUtils.generateUuid(): objectKey;
        UEFEvent uefEvent = EventManager.getInstance().getEvent(key);
        uefEvent.setEventId(eventId);
        // The _uef_* values are set through the setters so the event's fields are filled;
        // updateProperties alone would write only the map.
        if(uefProperties!=null && !uefProperties.isEmpty()){
            if(StringUtils2.isNotEmpty(uefProperties.get("_uef_id")))
                uefEvent.setUefId(uefProperties.get("_uef_id"));
            if(StringUtils2.isNotEmpty(uefProperties.get("_uef_biz")))
                uefEvent.setUefBiz(uefProperties.get("_uef_biz"));
            if(StringUtils2.isNotEmpty(uefProperties.get("_uef_phase")))
                uefEvent.setUefPhase(uefProperties.get("_uef_phase"));
        }

        uefEvent.setArg1(arg1);
        uefEvent.setArg2(arg2);
        uefEvent.updateProperties(uefProperties);

        uefEvent.updateProperty(UEFEvent.KEY_UEF_SESSION_ID, LTracker.getSessionId());

        uefEvent.updateProperty(UEFEvent.KEY_UEF_APPKEY, LTracker.getAppKey());
        uefEvent.updateProperty(UEFEvent.KEY_UEF_APPVERSION, UefEventUtils.getAppVersion(LTracker.getApplication()));

        uefEvent.updateProperty(UEFEvent.KEY_UEF_USER_ID, UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty("user_id"));
        uefEvent.updateProperty(UEFEvent.KEY_UEF_CITY_ID, UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty("city_id"));
        uefEvent.updateProperty(UEFEvent.KEY_UEF_DISTRICT_ID, UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty("district_id"));

        uefEvent.updateProperty("_uef_callback_label_", "1");
        uefEvent.setPageName(StringUtils2.isEmpty(pageName) ? UEFEvent.KEY_UEF_DEFAULT_PAGENAME : pageName);
        return uefEvent;
    }

    /**
     * Keyed by SpmUtils.getObjectKey(page) rather than a fresh UUID. An action outside the switch
     * sets no uefId and keeps whatever _uef_id the page properties held; a null action throws
     * NullPointerException at the switch. biz is always pageLifeCycle and phase is the action
     * string.
     */
    public static UEFEvent createPageLifecycleEvent(Object page, String action){
        String spm = LTracker.getPageName(page);
        UEFEvent uefEvent = UEFManager.createEvent(SpmUtils.getObjectKey(page),spm, "19995", "UEF", null, LTracker.getPageProperties(page));
        String uefId = "";
        switch (action){
            case "pageCreate" :
                uefId = "900275";
                break;
            case "pageReady":
                uefId = "900323";
                break;
            case "pageAppear":
                uefId = "900283";
                break;
            case "pageDisappear":
                uefId = "900307";
                break;
            case "pageStay":
                uefId = "900291";
                break;
            case "pageStayRun":
                uefId = "900299";
                break;
            case "pageDestroy":
                uefId = "900315";
                break;
        }
        if(StringUtils2.isNotEmpty(uefId))
            uefEvent.setUefId(uefId);
        uefEvent.setUefBiz("pageLifeCycle");
        uefEvent.setUefPhase(action);
        return uefEvent;
    }

    /**
     * Returns early once initialized. The flag is set after core setup but before the optional
     * modules and app-launch init run.
     */
    public static void init(Application app, UEFConfigProvider configProvider) {
        int current = initialized.get();
        if(UEFManager.isInitialized()){
            return ;
        }
        applyConfig(configProvider);
        LTrackerListenerMgr.instance.registerLTrackerListener(new UEFTrackerListener());
        AppLifecycleWatcher.INSTANCE.register();
        UEFCache.instance.init();
        initialized.compareAndSet(current, 1);
        // Optional modules are started by reflection when they are present
        RequestTracker.invokeStatic("com.ralrolia.android.uef.mist.UEFMist","init");
        RequestTracker.invokeStatic("com.ralrolia.android.uef.network.UEFNetworkEvent","init");
        RequestTracker.invokeStatic("com.ralrolia.android.uef.zenlarex.UEFZenlarex","init");

        UEFAppLaunch.inst.init();
    }

    @SuppressWarnings({"unused"})
    public static void sendPageEvent(Object pageObject, String uefBiz, String uefPhase, Map<String, String> uefProperties) {
        if (!isInitialized()) {
            return;
        }
        // An empty uefBiz is logged and the event is dropped.
        if (StringUtils2.isEmpty(uefBiz)) {
            Logger2.logMessage("UEF.tracker", "uefBiz is null, sendEvent fail!!!");
            return;
        }

        UEFEvent uefEvent = createPageEvent(pageObject, uefBiz, uefPhase, uefProperties);
        EventManager.getInstance().trackOnce(uefEvent);
    }

    @SuppressWarnings({"unused"})
    public static void sendEventWithoutLog(String pageName, String eventId, String p1, String p2, Map<String, String> uefProperties) {
        if (!isInitialized()) {
            return;
        }
        UEFEvent uefEvent = createEventWithoutBiz(pageName, eventId, p1, p2, uefProperties);
        uefEvent.setToLog(false);
        EventManager.getInstance().trackOnce(uefEvent);
    }

    @SuppressWarnings({"unused"})
    public static void sendEvent(String pageName, String eventId, String p1, String p2, Map<String, String> uefProperties) {
        if (!isInitialized()) {
            return;
        }
        UEFEvent uefEvent = createEventWithoutBiz(pageName, eventId, p1, p2, uefProperties);
        EventManager.getInstance().trackOnce(uefEvent);
    }

    /**
     * A null provider skips all configuration. Cache config goes to PageStayTracker. Feature init
     * runs only when the provider also implements UEFFeatureConfigProvider: a null name becomes
     * "", and init is skipped when UEFFeature.inst cannot be obtained.
     */
    private static void applyConfig(UEFConfigProvider configProvider) {
        if(configProvider!=null){

            JSONArray pageStayConfig = configProvider.getCacheConfig();
            PageStayTracker.getInstance().loadConfigs(pageStayConfig);

            String homePageSpm = configProvider.getHomePageSpm();
            HomePage.inst.updateHomePageSpm(homePageSpm);

            JSONArray utDispatchConfig = configProvider.getDispatchConfig();
            UTDispatcher.inst.parseDispatchConfig(utDispatchConfig);

            JSONObject pageExpConfig = configProvider.getPageUefConfig();
            DynamicPageEvent.inst.updatePageUEFConfig(pageExpConfig);

            if (configProvider instanceof UEFFeatureConfigProvider) {
               String featureInitName = ((UEFFeatureConfigProvider)configProvider).getFeatureInitName();
                if(featureInitName==null){
                    featureInitName = "";
                }
                Object object = RequestTracker.invokeStatic("com.ralrolia.android.uef.feature.UEFFeature","inst");
                if(object!=null) {
                    RequestTracker.invoke(object,"init", new Object[]{LTracker.getApplication(), featureInitName}, new Class[]{Context.class, String.class});
                }
            }
        }
    }

    public static boolean isInitialized(){
        return initialized.get() == 1;
    }

    /**
     * Delegates to UEFObserverMgr and does not check initialization.
     */
    public static void addObserver(UEFObserver observer){
        UEFObserverMgr.inst.observe(observer);
    }

    /**
     * A null page makes createPageEvent use the top page.
     */
    public static void sendBizEvent(String uefBiz, String uefPhase, Map<String, String>  uefProperties){
        UEFManager.sendPageEvent(null, uefBiz, uefPhase, uefProperties);
    }

}
