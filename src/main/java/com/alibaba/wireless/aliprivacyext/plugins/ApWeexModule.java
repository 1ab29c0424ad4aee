package com.alibaba.wireless.aliprivacyext.plugins;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import permission.auth.AuthLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 隐私申请相关的weex插件
 */
public class ApWeexModule extends WXModule {

    private static AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * The Weex bridge reports WX_-prefixed codes, while the ZenlaRex plugin passes HY_-prefixed
     * ones.
     */
    private PluginCore pluginCore = new PluginCore("WX_SUCCESS", "WX_PARAM_ERR", "WX_FAILED");

    /**
     * Synchronized check-then-set, as in ApZenlaRexPlugin. A WXException leaves the flag false so
     * a later call retries. Other throwables reach ApPluginManager's catch.
     */
    public static synchronized void registerModule() {
        if (registered.get()) {
            AuthLogger.logInfo("ApWeexModule", "already registered");
            return;
        }
        try {
            WXSDKEngine.registerModule("privacyManager", ApWeexModule.class);
            registered.set(true);
            AuthLogger.logInfo("ApWeexModule", "registered");
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

}
