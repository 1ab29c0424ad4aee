/*
 * Lets Weex JavaScript register and unregister rule listeners. addListener and removeListener hand
 * the JSON rules and the result callback to a RuleRegistrar that the constructor fetches once.
 * Each method first offers its call to the static ISurgeon hook and returns if the hook supports
 * it. Otherwise it logs and calls the registrar, or only logs when the registrar is null.
 */
package me.ele.wmdynamic.ltrack;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.module.MUSModule;
import com.taobao.android.weex_framework.ui.MUSMethod;

import provider.ToastUtil;

import app.tracking.RuleRegistrar;

import logging.Logger2;

import callback.ResultCallback;

/**
 * ltstream 的 Weex 模块
 * 供 JavaScript 侧注册和注销规则监听
 */
public class LTrackerModule extends MUSModule {
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "ltstream";
    private static final String LOG_TAG = "wm.LTrackerModule";
    /**
     * Fetched once at construction and never refreshed, so a null here turns every later add and
     * remove call into a logged no-op.
     */
    private final RuleRegistrar mDataProvider;

    public LTrackerModule(final String key, final MUSDKInstance instance) {
        super(key, instance);
        mDataProvider = ToastUtil.getInstance().getDataProvider();
        Logger2.log(LOG_TAG, "LTrackerModule: constructor, mDataProvider=" + (mDataProvider != null ? "available" : "null"));
    }

    /**
     * 注册 RuleRegistrar 监听器
     * JavaScript 侧调用此方法注册规则监听
     */
    @MUSMethod(uiThread = false)
    public void addListener(JSONObject jsonObject, ResultCallback callback) {
        // When InstrumentAPI.support accepts key "1", the whole call, with this instance and both
        // arguments, goes to surgeon$dispatch and the body below is skipped.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, jsonObject, callback});
            return;
        }
        Logger2.log(LOG_TAG, "addListener: starting...");
        
        // Without a registrar the callback is not invoked here at all, so the caller gets no
        // result through it.
        if (mDataProvider != null) {
            Logger2.log(LOG_TAG, "addListener: registering rules");
            mDataProvider.register(jsonObject, callback);
        } else {
            Logger2.log(LOG_TAG, "addListener: mDataProvider is null, skipping");
        }
    }

    /**
     * 取消注册 RuleRegistrar 监听器
     */
    @MUSMethod(uiThread = false)
    public void removeListener(JSONObject jsonObject, ResultCallback callback) {
        // Same hook check as addListener, under key "2".
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, jsonObject, callback});
            return;
        }
        Logger2.log(LOG_TAG, "removeListener: starting...");
        
        if (mDataProvider != null) {
            Logger2.log(LOG_TAG, "removeListener: unregistering rules");
            mDataProvider.unregister(jsonObject, callback);
        } else {
            Logger2.log(LOG_TAG, "removeListener: mDataProvider is null, skipping");
        }
    }
}
