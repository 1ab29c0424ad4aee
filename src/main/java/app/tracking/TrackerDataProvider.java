/*
 * Keeps a concurrent map of exposure observers built from JSON rule configs and passes tracking
 * callbacks on to them. registerRules binds a rule object to RuleConfig and stores an observer
 * under a key made from the rule JSON and the callback's hash; unRegisterRules rebuilds that key
 * to remove it. Track events and page disappear go to TaskExecutor, and page appear goes first
 * through the main handler. Scroll begin and end run on the calling thread and only in the mode
 * ModeChecker reports.
 */
package app.tracking;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.listener.LTrackerListener;
import com.ut.mini.UTEvent;
import com.ut.mini.UTTracker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import callback.ResultCallback;
import app.config4.TaskExecutor;
import mode.ModeChecker;
import rule.RuleConfig;
import util.ListUtils;
import util.Logger2;
import util.MainHandler;

public class TrackerDataProvider extends LTrackerListener implements RuleRegistrar {

    /**
     * ConcurrentHashMap lets executor tasks iterate the values while registerRules or
     * unRegisterRules change the map, without a ConcurrentModificationException.
     */
    final Map<String, ExposureObserver> observers;
    /**
     * Holds at most one scroll listener; it stays null unless it was set while the mode check
     * passed.
     */
    private ScrollEventListener scrollListener = null;

    {
        // The instance initializer runs before any constructor body, so observers is ready however
        // the object is built.
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "WMCEPLTrackerDataProvider: constructor starting...");
        observers = new ConcurrentHashMap<>();
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "WMCEPLTrackerDataProvider: constructor completed");
    }

    /**
     * Stores an observer only for a non-null config with at least one filter; otherwise nothing is
     * stored, and a later unRegisterRules with the same key removes nothing.
     */
    private void initObserver(String key, RuleConfig configVO, ResultCallback responseCallback){
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "initObserver: key=" + key);
        
        if (configVO == null){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "initObserver: configVO is null, skipping");
            return;
        }
        
        List ruleFilterVOList = configVO.filters;
        if (ListUtils.isEmpty(ruleFilterVOList)){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "initObserver: filters is empty, skipping");
            return;
        }

        Logger2.debug("wm.WMCEPLTrackerDataProvider", "initObserver: filters count=" + ruleFilterVOList.size());
        ExposureObserver observer = new ExposureObserver(configVO, responseCallback);
        // A second registration with the same key replaces the earlier observer.
        observers.put(key, observer);
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "initObserver: observer added, total observers=" + observers.size());
    }

    @Override
    public void registerRules(JSONObject jsonObject, ResultCallback responseCallback) {

        Logger2.debug("wm.WMCEPLTrackerDataProvider", "registerRules: starting...");
        
        // Null rules or a null callback are ignored, and no observer is created.
        if (jsonObject == null || responseCallback == null){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "registerRules: rules or callback is null, skipping");
            return;
        }

        // Binds the rule fields into RuleConfig by serialising the object and parsing the string.
        RuleConfig configVO = JSON.parseObject(jsonObject.toJSONString(), RuleConfig.class);

        // 以规则内容和回调的哈希值作为观察者的 key
        String key = jsonObject.toJSONString() + "_" + responseCallback.hashCode();
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "registerRules: key=" + key);
        initObserver(key, configVO, responseCallback);
    }

    @Override
    public void unRegisterRules(JSONObject jsonObject, ResultCallback responseCallback) {

        Logger2.debug("wm.WMCEPLTrackerDataProvider", "unRegisterRules: starting...");
        
        if (jsonObject == null || responseCallback == null){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "unRegisterRules: rules or callback is null, skipping");
            return;
        }

        // Must match the key from registerRules: rules {"a":1} with a callback whose hashCode is
        // 42 give {"a":1}_42, and a callback with a different hash removes nothing.
        String key = jsonObject.toJSONString() + "_" + responseCallback.hashCode();

        observers.remove(key);
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "unRegisterRules: removed key, remaining observers=" + observers.size());
    }

    @Override
    public String listenerName() {
        // A constant name that does not depend on any registered rule.
        return "WMShopDetailPrefetch";
    }

    /**
     * 埋点回调，转到后台线程分发给所有观察者，异常做兜底捕获处理
     *
     * @param eventId 事件 ID
     * @param arg2   spm
     * @param arg3   埋点参数
     */
    @Override
    public void onTrack(String eventId, String arg2, final Map<String, String> arg3) {
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "onTrack: eventId=" + eventId + ", spm=" + arg2);
        super.onTrack(eventId, arg2, arg3);
        final String arg22 = arg2;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (final ExposureObserver exposureObserver : observers.values()) {
                        // Event id 2201 goes to exposure handling; any other id, null included,
                        // goes to onSend with the raw properties, which may be null.
                        if ("2201".equals(eventId)) {
                            //曝光事件
                            if(arg3 != null){
                                String scm = arg3.get("scm");
                                String arg1 = arg3.get("ARG1");
                                Logger2.debug("wm.WMCEPLTrackerDataProvider", "onTrack: exposure event, arg1=" + arg1 + ", spm=" + arg22 + ", scm=" + scm); 
                                // spm is passed as both the second and the third argument.
                                exposureObserver.addExposureViewToCommit(arg1, arg22, arg22, scm,
                                    arg3);
                            }
                        } else {
                            Logger2.debug("wm.WMCEPLTrackerDataProvider", "onTrack: non-exposure event, calling onSend");
                            exposureObserver.onSend(arg3);
                        }
                    }
                } catch (Throwable throwable) {
                    Logger2.error("wm.WMCEPLTrackerDataProvider", "onTrack error", throwable);
                }
            }
        });
    }

    /**
     * Acts only in the listener mode and only when arg1 equals _LTracker_Scroll_Event. It builds
     * the payload {type: scroll, phase: begin, arg1, spm, args} and delivers it on this thread,
     * first to every observer and then to the scroll listener.
     */
    @Override
    public void beginEvent(UTEvent utEvent) {
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "beginEvent: arg1=" + (utEvent != null ? utEvent.getArg1() : "null"));
        
        if (!ModeChecker.isUniUTAndLTrackerListenerMode()){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "beginEvent: not UniUTAndLTrackerListener mode, skipping");
            return;
        }

        String arg1 = utEvent.getArg1();
        // TextUtils.equals returns false for a null arg1, so events without one return here.
        if (!TextUtils.equals("_LTracker_Scroll_Event", arg1)){
            return;
        }
        
        try {
            Map<String, String> arg3 = utEvent.getProperties();
            String spm = arg3.get("spm");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "scroll");
            jsonObject.put("phase", "begin");
            jsonObject.put("arg1", TextUtils.isEmpty(arg1) ? "" : arg1);
            // A missing or empty spm is stored as an empty string, so the payload always carries
            // the key.
            jsonObject.put("spm", TextUtils.isEmpty(spm) ? "" : spm);
            jsonObject.put("args", arg3);

            for (ExposureObserver exposureObserver : observers.values()) {
                exposureObserver.onScrollEvent(jsonObject);
            }
            // Reading the field once keeps the null check and the call on the same listener even
            // if setScrollEventListener runs at the same time.
            ScrollEventListener scrollEventListener = this.scrollListener;
            if (scrollEventListener != null) {
                scrollEventListener.onScrollBegin(jsonObject);
            }
        } catch (Throwable throwable) {
            Logger2.error("wm.WMCEPLTrackerDataProvider", "beginEvent error", throwable);
        }
    }

    /**
     * Works like beginEvent but with phase end and onScrollEnd; both payloads keep the same shape,
     * so observers can tell them apart only by phase.
     */
    @Override
    public void endEvent(UTEvent utEvent) {
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "endEvent: arg1=" + (utEvent != null ? utEvent.getArg1() : "null"));
        
        if (!ModeChecker.isUniUTAndLTrackerListenerMode()){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "endEvent: not UniUTAndLTrackerListener mode, skipping");
            return;
        }

        String arg1 = utEvent.getArg1();
        if (!TextUtils.equals("_LTracker_Scroll_Event", arg1)){
            return;
        }    

        try {
            Map<String, String> arg3 = utEvent.getProperties();
            String spm = arg3.get("spm");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "scroll");
            jsonObject.put("phase", "end");
            jsonObject.put("arg1", TextUtils.isEmpty(arg1) ? "" : arg1);
            jsonObject.put("spm", TextUtils.isEmpty(spm) ? "" : spm);
            jsonObject.put("args", arg3);

            for (ExposureObserver exposureObserver : observers.values()) {
                exposureObserver.onScrollEvent(jsonObject);
            }
            ScrollEventListener scrollEventListener = this.scrollListener;
            if (scrollEventListener != null) {
                scrollEventListener.onScrollEnd(jsonObject);
            }
        } catch (Throwable throwable) {
            Logger2.error("wm.WMCEPLTrackerDataProvider", "endEvent error", throwable);
        }
    }

    public void setScrollEventListener(ScrollEventListener scrollEventListener) {
        Logger2.debug("wm.WMCEPLTrackerDataProvider", "setScrollEventListener: listener=" + (scrollEventListener != null ? "provided" : "null"));
        
        // Outside the listener mode the call is ignored, leaving any earlier listener in place;
        // passing null while in the mode clears it.
        if (!ModeChecker.isUniUTAndLTrackerListenerMode()){
            Logger2.debug("wm.WMCEPLTrackerDataProvider", "setScrollEventListener: not UniUTAndLTrackerListener mode, skipping");
            return;
        }
        this.scrollListener = scrollEventListener;
    }

    /**
     * 页面出现，经主线程转到后台线程通知所有观察者
     *
     * @param utTracker UT 埋点实例
     * @param reference 弱引用包裹的页面
     * @param pageName 页面名称
     */
    @Override
    public void onUTPageAppear(final UTTracker utTracker, final WeakReference<Object> reference, final String pageName, boolean isTrackInstance) {
        super.onUTPageAppear(utTracker, reference, pageName, isTrackInstance);
        // Posts to the main handler, whose task then hands a PageAppearNotifier to TaskExecutor,
        // so observers see the page two thread hops later and only if it is still reachable.
        MainHandler.handler.post(new PageAppearTask(this, reference, utTracker, pageName, isTrackInstance));
    }

    /**
     * 页面消失，转到后台线程通知所有观察者
     *
     * @param utTracker UT 埋点实例
     * @param weakReference 弱引用包裹的页面
     */
    @Override
    public void onUTPageDisappear(final UTTracker utTracker, final WeakReference<Object> weakReference) {
        super.onUTPageDisappear(utTracker, weakReference);
        // Goes straight to TaskExecutor with no main-handler hop, so this code does not order a
        // disappear after an earlier appear that is still queued.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A collected page skips all observers.
                    if (weakReference.get() != null) {
                        Object page = weakReference.get();
                        for (final ExposureObserver exposureObserver : observers.values()) {
                            exposureObserver.pageDisAppear(utTracker, page);
                        }
                    }
                } catch (Throwable throwable) {
                    Logger2.error("wm.WMCEPLTrackerDataProvider", "onUTPageDisappear error", throwable);
                }
            }
        });
    }

}
