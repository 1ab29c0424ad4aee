/*
 * Holds the engine's service providers (logging, monitoring, resources, client info, encryption,
 * scripts, dev tools, expression lifecycle) and a few display flags, and declares the interfaces
 * those providers implement. Subclasses supply isDebug, and the render-info getters report true
 * only when isDebug is also true. resetProviders merges another Config into this one and keeps the
 * current provider wherever the other has none. Display metrics come either from a static cache
 * filled once from the application context, or freshly from the current activity on each
 * getDisplayMetrics call.
 */
package com.lorrezo.android.mist.api;

import android.content.Context;
import android.util.DisplayMetrics;

import mist.bridge.EventChainBridge;
import mist.bridge.ExpressionListener;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.util.DisplayMetricsCompat;

import java.util.HashMap;
import java.util.Map;

public abstract class Config {
    protected boolean runTimerOnMain = false;
    protected ScriptProvider scriptProvider;
    protected Logger2 logger;

    protected Monitor2 monitor;

    protected ResProvider resProvider;

    protected ClientInfoProvider clientInfoProvider;

    protected boolean showCoreRender = false;
    protected boolean showRenderInfo = false;
    protected EncryptProvider encryptProvider;

    protected DevToolFeatureProvider devToolFeatureProvider;

    protected ExpressionListener expressionLifecycle;

    /**
     * Static, so one cache serves every Config instance, and volatile, so a value written on one
     * thread is seen by others. Only initDisplayMetrics fills it, and nothing here clears it.
     */
    static volatile DisplayMetrics sDisplayMetrics;

    /**
     * Reads the application context's metrics only while the cache is empty, so later calls, even
     * with another config, keep the first result. The config must already have a
     * ClientInfoProvider with a non-null application context, or this chain throws
     * NullPointerException.
     */
    static void initDisplayMetrics(Config config) {
        if (sDisplayMetrics == null) {
            sDisplayMetrics = config.getClientInfoProvider().getApplicationContext().getResources().getDisplayMetrics();
        }
    }

    /**
     * Unlike the static cache, this builds metrics on every call. It prefers the current activity,
     * falls back to the application context, and passes the chosen context to
     * DisplayMetricsCompat.getFixedDisplayMetrics.
     */
    public DisplayMetrics getDisplayMetrics() {
        Context activity = null;
        try {
            activity = getClientInfoProvider().getCurrentActivity();
        } catch (Throwable e) {
            // Any Throwable from the provider is logged and treated as no activity, so the
            // application context is used instead.
            getLogger().log(5, "error occur while getCurrentActivity.", e);
        }
        return DisplayMetricsCompat.getFixedDisplayMetrics(activity == null ? getClientInfoProvider().getApplicationContext() : activity);
    }


    /**
     * Each provider is copied only when the other config's is non-null, so a partial config
     * replaces just what it sets. A null config leaves everything unchanged.
     */
    public void resetProviders(Config config) {
        if (config == null) return;
        if (config.getLogger() != null) this.logger = config.getLogger();

        if (config.getMonitor() != null) this.monitor = config.getMonitor();

        if (config.getResProvider() != null) {
            this.resProvider = config.getResProvider();
        }

        if (config.getEncryptProvider() != null) {
            this.encryptProvider = config.getEncryptProvider();
        }

        if (config.getClientInfoProvider() != null) {
            this.clientInfoProvider = config.getClientInfoProvider();
        }

        if (config.getScriptProvider() != null) {
            this.scriptProvider = config.getScriptProvider();
        }

        if(config.getDevToolFeatureProvider() != null) {
            this.devToolFeatureProvider = config.getDevToolFeatureProvider();
        }

        if(config.getExpressionLifecycle() != null) {
            this.expressionLifecycle = config.getExpressionLifecycle();
        }

        // Unlike the providers, these two flags are copied without a null guard. showCoreRender
        // takes the value of isShowCoreRenderInfo, which is false whenever the source is not in
        // debug mode, so merging from a non-debug config clears it even if that config's own flag
        // was set. showRenderInfo is left as it was.
        runTimerOnMain = config.isRunTimerOnMain();
        showCoreRender = config.isShowCoreRenderInfo();
    }

    public abstract boolean isDebug();

    public boolean isCoreEnable() {
        return true;
    }


    public ClientInfoProvider getClientInfoProvider() {
        return clientInfoProvider;
    }

    public DevToolFeatureProvider getDevToolFeatureProvider() {
        return devToolFeatureProvider;
    }

    public EncryptProvider getEncryptProvider() {
        return encryptProvider;
    }

    public ExpressionListener getExpressionLifecycle() {
        return expressionLifecycle;
    }

    public Logger2 getLogger() {
        return logger;
    }

    public Monitor2 getMonitor() {
        return monitor;
    }

    public ResProvider getResProvider() {
        return resProvider;
    }

    public ScriptProvider getScriptProvider() {
        return scriptProvider;
    }

    public boolean isRunTimerOnMain() {
        return runTimerOnMain;
    }


    /**
     * Gated by isDebug, so calling setShowCoreRender(true) alone has no effect in a non-debug
     * subclass.
     */
    public boolean isShowCoreRenderInfo() {
        return isDebug() && showCoreRender;
    }

    public boolean isShowRenderInfo() {
        return isDebug() && showRenderInfo;
    }

    public void setScriptProvider(ScriptProvider scriptProvider) {
        this.scriptProvider = scriptProvider;
    }

    public void setShowCoreRender(boolean showCoreRender) {
        this.showCoreRender = showCoreRender;
    }

    public void setShowRenderInfo(boolean showRenderInfo) {
        this.showRenderInfo = showRenderInfo;
    }

    /**
     * obtainLocal, obtainRemote and saveResource report their outcome through ResCallback, and
     * their boolean argument selects asynchronous execution. queryCacheInfo returns its answer
     * directly as a map.
     */
    public interface ResProvider {
        public interface ResCallback {
            void onResult(ResResult resResult);
        }

        HashMap<String, Object> queryCacheInfo(String s, ResParam param);

        void obtainLocal(String url, ResParam param, ResCallback callback, boolean isAsyncExecute);

        void obtainRemote(String s, ResParam param, ResCallback callback, boolean isAsyncExecute);

        void saveResource(String s, ResParam param, ResCallback callback, boolean isAsyncExecute);


        public static class ResSource {
            public String cacheKey;
        }

        /**
         * A result that is also a map. putExtra entries live in the map, while success, ignore,
         * value, error and errorMsg are plain fields and not map entries. Setters return this so
         * calls chain, e.g. createNew(false).setError(msg, t).
         */
        public static class ResResult extends HashMap<String, Object> {
            public Throwable error;
            public String errorMsg;
            public boolean ignore;
            public boolean success;
            public Object value;

            public ResResult() {
                this.success = false;
                this.ignore = false;
            }

            public static ResResult createNew(boolean success) {
                ResResult resultInfo = new ResResult();
                resultInfo.success = success;
                return resultInfo;
            }

            public ResResult setError(String msg, Throwable t) {
                this.errorMsg = msg;
                this.error = t;
                return this;
            }

            public ResResult putExtra(String key, Object value) {
                put(key, value);
                return this;
            }

            public ResResult setValue(Object value) {
                this.value = value;
                return this;
            }
        }

        /**
         * Parameters are map entries, and value is a separate field outside the map.
         */
        public static class ResParam extends HashMap<String, Object> {
            public Object value;
        }
    }

    public interface DevToolFeatureProvider extends EventChainBridge {
        void onDebugNode(DisplayNode node);

        void onDevToolMessage(String messageType, String message);

    }

    public interface ScriptProvider {
    }

    /**
     * One reporting hook that takes a category, a name, a single value, an untyped extras map and
     * any number of extra string arguments.
     */
    public interface Monitor2 {
        void monitor(String category, String name, Object value, Map extras, String... args);
    }

    public interface Logger2 extends tracking.Logger {
    }

    public interface EncryptProvider {
        String encryptToText(String srcString, String key);
    }

    public interface ClientInfoProvider {
        Context getApplicationContext();

        Object readConfigByKey(String key);

        String getClientVersion();

        Context getCurrentActivity();

        Context getTopActivity();

        ClassLoader getClassLoader(Env env);

        Boolean isSystemAnimationEnable();

        void openPage(Context context, String url, Map params, Object extra);

        BundleLoader getMistDexOptimizer();
    }

    /**
     * Keys and prefixes for resource lookups. RES_URL, RES_ERR_NAME and RES_DEF_NAME hold the same
     * string, so all three address the same map entry.
     */
    public static final String USE_SP_FONT = "_use_sp_font_";
    public static final String RES_ORIGIN = "origin";
    public static final String RES_VIEW = "view";
    public static final String RES_ENV = "env";
    public static final String RES_WIDTH = "width";
    public static final String RES_HEIGHT = "height";
    public static final String RES_URL = "defaultRes";
    public static final String RES_ASSET_PREFIX = "asset://";
    public static final String RES_BASE64_PREFIX = "data:image/";
    public static final String RES_ERR_NAME = "defaultRes";
    public static final String RES_DEF_NAME = "defaultRes";
    public static final String RES_DEF_IN_ASSET = "assetRes";
    public static final int RES_ASSET_NAME_OFFSET = RES_ASSET_PREFIX.length();

}
