package com.alibaba.wireless.aliprivacyext.plugins;

import permission.auth.AuthLogger;

/**
 * 插件管理类
 */
public class ApPluginManager {

    /**
     * Weex registers before ZenlaRex. Each step has its own catch, so one throwing does not stop
     * the other. Both register methods return early once registered, so repeat calls are harmless.
     */
    public static void registerAll() {
        registerWeexPlugin();
        registerZenlaRexPlugin();
    }

    public static void registerWeexPlugin() {
        try {
            ApWeexModule.registerModule();
        } catch (Throwable ignore) {
            AuthLogger.logError("ApPluginManager", "register weex plugin failed");
        }
    }

    public static void registerZenlaRexPlugin() {
        try {
            ApZenlaRexPlugin.registerSelf();
        } catch (Throwable ignore) {
            AuthLogger.logError("ApPluginManager", "register WindWane plugin failed");
        }
    }

}
