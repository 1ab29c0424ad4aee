/*
 * Lets Weex script invoke plugins through the android.taobao.windvane jsbridge. call reads class,
 * method and data from a JSON string, and call2 takes "class.method" plus raw params. Both lazily
 * create one shared MUSWVWebView and mEntryManager for the current instance's UI context, then
 * hand a request and two MUSWVCallback wrappers to android.taobao.windvane.jsbridge.m.b(). An
 * event listener, registered with d.a() in the constructor and removed in onDestroy, relays event
 * type 3013 to the instance as an instance message and, unless disabled by config, a global event.
 */
package com.taobao.android.weex_ability.zenlarex;

import android.content.Intent;
import android.taobao.windvane.jsbridge.i;
import android.taobao.windvane.jsbridge.p;
import android.taobao.windvane.l.c;
import android.taobao.windvane.l.d;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.m;
import com.taobao.android.weex_framework.bridge.b;
import com.taobao.android.weex_framework.module.MUSModule;
import com.taobao.android.weex_framework.ui.MUSMethod;
import com.taobao.android.weex_framework.util.g;

/**
 * Weex Zenlarex 插件
 */
public class MUSZenlaRexModule extends MUSModule {

    public static final String NAME = "zenlarex";
    private static final String UNICORN_AB_GLOBAL_EVENT = "enable-windwane-global-event";

    private p mEntryManager = null;
    private MUSWVWebView mIWVWebView = null;
    private ZenlaRexEventListener mEventListener = new ZenlaRexEventListener();

    /**
     * Holds the instance given by the most recent call or call2 and drops it in onDestroy; events
     * that arrive while no instance is held are ignored.
     */
    static class ZenlaRexEventListener implements android.taobao.windvane.l.b {
        private m instance;

        @Override
        public c onEvent(int eventType, android.taobao.windvane.l.a_2 event, Object... args) {
            try {
                // args[1] is used as the event name, or "" when null. args[2] is read as JSON
                // object text whose entries are copied into the context, and the context stays
                // empty when fewer than three args arrive. Any exception, such as malformed JSON,
                // is swallowed and null is returned.
                if (eventType == 3013) {
                    if (args != null && instance != null) {
                        JSONObject context = new JSONObject();
                        if (args.length >= 3) {
                            JSONObject tempCtxt = JSON.parseObject(args[2].toString());
                            for (String key : tempCtxt.keySet()) {
                                context.put(key, tempCtxt.get(key));
                            }
                        }
                        instance.sendInstanceMessage(args[1] == null ? "" : args[1].toString(), context);
                        // The config value defaults to "true", so the global event is fired unless
                        // the config sets something else.
                        String enabled = com.taobao.android.weex_framework.util.d.a().a("weexv2_option_abconfig", UNICORN_AB_GLOBAL_EVENT, "true");
                        if ("true".equals(enabled)) {
                            ((MUSDKInstance) instance).fireGlobalEvent(args[1] == null ? "" : args[1].toString(), context);
                        }
                    }
                }
            } catch (Exception e) {
                //ignore
            }
            return null;
        }

        public void setInstance(m instance) {
            this.instance = instance;
        }

        public void clearInstance() {
            this.instance = null;
        }
    }

    public MUSZenlaRexModule(String moduleName, MUSDKInstance instance) {
        super(moduleName, instance);
        d.a().a(mEventListener);
    }

    /**
     * Returns without invoking success when there is no instance or UI context, or params is null
     * or empty.
     */
    @MUSMethod
    public void call(String params, final b success) {
        m instance = getInstance();
        if (instance == null || instance.getUIContext() == null) {
            return;
        }

        if (TextUtils.isEmpty(params)) {
            return;
        }

        // The web view and mEntryManager are built once and then reused by both call and call2
        // until onDestroy.
        if (mEntryManager == null) {
            mIWVWebView = new MUSWVWebView(instance);
            mEntryManager = new p(instance.getUIContext(), mIWVWebView);
        }
        if (mEventListener != null) {
            mEventListener.setInstance(instance);
        }
        i qwRequest = new i();
        JSONObject jsonObject = JSON.parseObject(params);
        filterMtopRequest(jsonObject, success);
        boolean isMtop = false;
        // A null parse result leaves the request's class, method and data unset, but the request
        // is still dispatched.
        if (null != jsonObject) {
            qwRequest.a = mIWVWebView;
            qwRequest.d = jsonObject.getString("class");
            qwRequest.e = jsonObject.getString("method");
            qwRequest.f = jsonObject.getString("data");
            // Only the MtopWVPlugin class with the send method, matched ignoring case, sets the
            // isMtop flag passed to both callbacks.
            if ("MtopWVPlugin".equalsIgnoreCase(qwRequest.d)
                    && "send".equalsIgnoreCase(qwRequest.e)) {
                isMtop = true;
            }
        }
        // The same success callback is wrapped for both callback slots.
        android.taobao.windvane.jsbridge.m.b().a(mEntryManager, qwRequest,
                new MUSWVCallback(success, false, isMtop, null),
                new MUSWVCallback(success, false, isMtop, null));
    }

    /**
     * methodName is split at its first dot, so "Foo.bar.baz" gives class "Foo" and method
     * "bar.baz". The whole params string is sent as the data. Unparsable params, an empty
     * methodName or one without a dot invoke failure with no arguments, then success with none,
     * and the method returns without dispatching.
     */
    @MUSMethod
    public void call2(String methodName, String params, final b success, final b failure) {
        m instance = getInstance();
        if (instance == null || instance.getUIContext() == null) {
            return;
        }

        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (mEntryManager == null) {
            mIWVWebView = new MUSWVWebView(instance);
            mEntryManager = new p(instance.getUIContext(), mIWVWebView);
        }
        if (mEventListener != null) {
            mEventListener.setInstance(instance);
        }
        i qwRequest = new i();
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(params);
        } catch (Throwable e) {
            g.a("Invalid param", e);
            if (failure != null) {
                failure.a(new Object[0]);
            }
            if (success != null) {
                success.a();
            }
            return;
        }
        filterMtopRequest(jsonObject, success);
        if (TextUtils.isEmpty(methodName)) {
            if (failure != null) {
                failure.a(new Object[0]);
            }
            if (success != null) {
                success.a();
            }
            return;
        }
        // methodName has the form "class.method"
        if (methodName.indexOf(".") == -1) {
            if (failure != null) {
                failure.a(new Object[0]);
            }
            if (success != null) {
                success.a();
            }
            return;
        }
        qwRequest.a = mIWVWebView;
        qwRequest.d = methodName.substring(0, methodName.indexOf("."));
        qwRequest.e = methodName.substring(methodName.indexOf(".") + 1);
        qwRequest.f = params;
        // The wrappers are cross-wired: the first wraps failure with success as its partner, the
        // second wraps success with failure.
        android.taobao.windvane.jsbridge.m.b().a(mEntryManager, qwRequest,
                new MUSWVCallback(failure, true, false, success),
                new MUSWVCallback(success, true, false, failure));
    }

    /**
     * 转发 onActivityResult 给 ZenlaRex 插件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded until a call or call2 has created mEntryManager.
        if (mEntryManager != null) {
            mEntryManager.a(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void filterMtopRequest(JSONObject json, b success) {
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared and unregistered before the web view and mEntryManager are
        // released, so later events no longer reach this module.
        super.onDestroy();
        if (mEventListener != null) {
            mEventListener.clearInstance();
            d.a().b(mEventListener);
        }
        if (mIWVWebView != null) {
            mIWVWebView.destroy();
        }
        if (mEntryManager != null) {
            mEntryManager.a();
        }
    }
}
