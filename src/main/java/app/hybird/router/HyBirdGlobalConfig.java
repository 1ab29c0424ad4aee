/*
 * Holds the process-wide Hybrid config and flags in static fields, and forwards initialization,
 * ready callbacks, JS bridge registration, event reporting and plugin registration to
 * HybridInitializer and v_2. setGlobalConfig both stores the config and initializes the Hybrid
 * layer, so getGlobalConfig returns what was last set there.
 */
package app.hybird.router;

import android.content.Context;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.v_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.config4.AppInfo2;
import app.config6.HybirdConfig;

import me.ele.hb.hybird.helper.HybridInitializer;

/**
 * 用于管理Hybird配置
 */
public class HyBirdGlobalConfig {
    private static HybirdConfig globalConfig;
    private static boolean enabled = true;
    private static boolean cacheEnabled = true;

    public static HybirdConfig getGlobalConfig() {
        // Outside debug and QA builds, a missing config is replaced by a default-built one. In
        // debug or QA it stays null until setGlobalConfig runs, which makes HyBirdRouter fall back
        // to a channel-based scheme.
        if (!AppInfo2.isDebug() && !AppInfo2.isQa() && globalConfig == null) {
            globalConfig = new HybirdConfig.Builder().build();
        }
        return globalConfig;
    }

    /**
     * 此接口初始化Hybrid
     */
    public static void setGlobalConfig(Context context, HybirdConfig globalConfig) {
        HyBirdGlobalConfig.globalConfig = globalConfig;
        HybridInitializer.init(context, globalConfig);
    }

    public static void runOnReady(@NonNull ReadyCallback readyCallback, @Nullable LifecycleOwner owner) {
        HybridInitializer.addInitCallback(readyCallback, owner);
    }

    public static void clearState() {
        HybridInitializer.registerJsBridges();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isReady() {
        return HybridInitializer.isInitialized();
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static void reportEvent(String category, String event, String key, String value) {
        v_2.f(category, event, key, value);
    }

    public static void registerPlugin(String name, Class<? extends i_2> plugin) {
        v_2.g(name, plugin);
    }
}
