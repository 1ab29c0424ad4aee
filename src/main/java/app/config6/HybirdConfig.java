/*
 * Holds the settings for a hybrid web container: identity strings such as the app key, tag,
 * scheme, user agent and channel id, plus an environment and a set of handler objects. The nested
 * Builder collects values through chained setters. build passes the builder to the constructor,
 * which copies each value into a final field and replaces each unset non-null handler with the
 * matching shared instance from HybridDefaults. Each accessor that reads a field directly first
 * checks a static hot-patch hook under its own string key, and returns the hook's result when that
 * key is supported. Once built, the object has no setters.
 */
package app.config6;

import android.taobao.windvane.config.EnvEnum;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;

import hybrid.CookieSyncCallback;
import hybrid.DeviceIdProvider;
import hybrid.ContextAction;
import hybrid.HeaderSupplier;
import hybrid.HybridConfig;
import hybrid.HybridDefaults;
import hybrid.ModelProvider;
import hybrid.NavigationHandler;
import hybrid.ParamsSupplier;
import hybrid.PageNavigator;
import hybrid.ShareHandler;
import hybrid.UrlSupplier;

public class HybirdConfig {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation.
    private static transient ISurgeon $surgeonFlag;
    private final String appTag;
    private final String appKey;
    private final String userAgent;
    private final String scheme;
    private final String[] ucKey;
    private final String ttId;
    /**
     * Together with network, login, security, router, tracker, downloader, ui and storage, this
     * field stays non-null after construction because of the HybridDefaults fallback, provided the
     * default fields themselves are non-null.
     */
    @NonNull
    private final PageNavigator monitor;
    /**
     * Gets no fallback: it is null whenever setCache was not called or was given null.
     */
    @Nullable
    private final ShareHandler cache;
    private final boolean addForwardBridge;
    private final String wechatAppId;
    @NonNull
    private final NavigationHandler storage;
    @NonNull
    private final ModelProvider network;
    @NonNull
    private final ParamsSupplier login;
    @NonNull
    private final HeaderSupplier security;
    @NonNull
    private final CookieSyncCallback router;
    @NonNull
    private final UrlSupplier tracker;
    @NonNull
    private final HybridConfig downloader;
    @NonNull
    private final ContextAction ui;
    private final String authority;

    /**
     * Copied from the builder as is, so it is ONLINE unless setEnv was called. Because no fallback
     * applies here, setEnv(null) leaves it null.
     */
    private final EnvEnum env;
    /**
     * Exposed through getPanelUrl.
     */
    private final String ucPlayerUrl;

    /**
     * The builder's fields are read once here, so later setter calls on the same builder do not
     * change this object. The one exception is the contents of the ucKey array.
     */
    public HybirdConfig(Builder builder) {
        scheme = builder.scheme;
        userAgent = builder.userAgent;
        appKey = builder.appKey;
        appTag = builder.appTag;
        // The caller's array is kept by reference. Changes to it after build show through
        // getExtraParams, and getExtraParams hands out that same array.
        ucKey = builder.ucKey;
        ttId = builder.ttId;
        ucPlayerUrl = builder.ucPlayerUrl;
        authority = builder.authority;
        env = builder.env;
        wechatAppId = builder.wechatAppId;
        addForwardBridge = builder.addForwardBridge;
        // Handlers not set on the builder fall back to the shared defaults.
        monitor = builder.monitor != null ? builder.monitor : HybridDefaults.pageNavigator;
        // Stored without a default, unlike the handlers below, which matches the @Nullable on the
        // field and on getShareHandler.
        cache = builder.cache;
        router = builder.router != null ? builder.router : HybridDefaults.cookieSyncCallback;
        security = builder.security != null ? builder.security : HybridDefaults.headerSupplier;
        login = builder.login != null ? builder.login : HybridDefaults.paramsSupplier;
        network = builder.network != null ? builder.network : HybridDefaults.modelProvider;
        storage = builder.storage != null ? builder.storage : HybridDefaults.modelNavigator;
        downloader = builder.downloader != null ? builder.downloader : HybridDefaults.hybridConfig;
        tracker = builder.tracker != null ? builder.tracker : HybridDefaults.tokenProvider;
        ui = builder.ui != null ? builder.ui : HybridDefaults.contextAction;
    }

    /**
     * Reads the hook into a local first, so the support check and the dispatch use the same
     * reference even if the static field is replaced between them. The dispatch receives only
     * this, and its result is cast to the return type.
     */
    public String getAppKey() {
        ISurgeon surgeon = $surgeonFlag;
        // Every hooked method in this class uses a different key, and together they cover "1"
        // through "22". Reusing or changing a key would route a method to another method's patch.
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        return appKey;
    }

    public String getAppTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        return appTag;
    }

    /**
     * Returns the object given to setDownloader, or HybridDefaults.hybridConfig when none was
     * given.
     */
    @NonNull
    public HybridConfig getWebViewConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (HybridConfig) surgeon.surgeon$dispatch("19", new Object[]{this});
        }

        return downloader;
    }

    public String getAuthority() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        return authority;
    }

    /**
     * Returns what setRouter stored, or HybridDefaults.cookieSyncCallback.
     */
    @NonNull
    public CookieSyncCallback getCookieSyncer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (CookieSyncCallback) surgeon.surgeon$dispatch("14", new Object[]{this});
        }

        return router;
    }

    /**
     * No builder setter fills this field, so it holds whatever the constructor chose: the builder
     * value or HybridDefaults.tokenProvider.
     */
    @NonNull
    public UrlSupplier getTracker() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (UrlSupplier) surgeon.surgeon$dispatch("20", new Object[]{this});
        }

        return tracker;
    }

    public EnvEnum getEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (EnvEnum) surgeon.surgeon$dispatch("9", new Object[]{this});
        }

        return env;
    }

    /**
     * Returns the security field, which the constructor fills with the builder value or
     * HybridDefaults.headerSupplier.
     */
    @NonNull
    public HeaderSupplier getHeaderProvider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (HeaderSupplier) surgeon.surgeon$dispatch("15", new Object[]{this});
        }

        return security;
    }

    /**
     * getLocationProvider and getLocationService both call this method, so a patch under key "17"
     * changes all three results at once.
     */
    @NonNull
    public ModelProvider getModelProvider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (ModelProvider) surgeon.surgeon$dispatch("17", new Object[]{this});
        }

        return network;
    }

    /**
     * Returns the storage field, whose fallback is HybridDefaults.modelNavigator.
     */
    @NonNull
    public NavigationHandler getNavigator() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (NavigationHandler) surgeon.surgeon$dispatch("18", new Object[]{this});
        }

        return storage;
    }

    /**
     * Returns the ContextAction given to setUi, or HybridDefaults.contextAction.
     */
    @NonNull
    public ContextAction getHomepageRouter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (ContextAction) surgeon.surgeon$dispatch("21", new Object[]{this});
        }

        return ui;
    }

    public String getScheme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        return scheme;
    }

    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    public ShareHandler getShareHandler() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (ShareHandler) surgeon.surgeon$dispatch("13", new Object[]{this});
        }

        return cache;
    }

    /**
     * Returns the value given to setTtId, or null when it was never set.
     */
    public String getChannelId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        return ttId;
    }

    /**
     * Returns null if setUcKey was never called.
     */
    public String[] getExtraParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String[]) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        return ucKey;
    }

    /**
     * Returns ucPlayerUrl as copied from the builder.
     */
    public String getPanelUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }

        return ucPlayerUrl;
    }

    /**
     * Returns the monitor field, defaulting to HybridDefaults.pageNavigator.
     */
    @NonNull
    public PageNavigator getPageNavigator() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (PageNavigator) surgeon.surgeon$dispatch("12", new Object[]{this});
        }

        return monitor;
    }

    public String getUserAgent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }

        return userAgent;
    }

    /**
     * Returns the login field, defaulting to HybridDefaults.paramsSupplier.
     */
    @NonNull
    public ParamsSupplier getUserInfoProvider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (ParamsSupplier) surgeon.surgeon$dispatch("16", new Object[]{this});
        }

        return login;
    }

    /**
     * Returns the value given to setWechatAppId, or null when it was not set.
     */
    public String getWxAppId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        return wechatAppId;
    }

    /**
     * False unless setAddForwardBridge(true) was called. The hook's result is unboxed from
     * Boolean, so a patch must return a non-null Boolean or the unboxing throws
     * NullPointerException.
     */
    public boolean isForwardBridgeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }

        return addForwardBridge;
    }

    /** The location source pages read, which is the model provider. */
    public ModelProvider getLocationProvider() {
        return getModelProvider();
    }

    /**
     * Returns the same object as getLocationProvider, since both go through getModelProvider.
     */
    public ModelProvider getLocationService() {
        return getModelProvider();
    }

    /** The forward bridge script is injected only when the forward bridge is on. */
    public boolean isJsBridgeEnabled() {
        // Goes through the hooked getter, so a patch under key "11" also changes this result.
        return isForwardBridgeEnabled();
    }

    /**
     * Has no hook and reads the shared default on every call rather than a per-instance field, so
     * no builder value can change what it returns.
     */
    public DeviceIdProvider getDeviceIdProvider() {
        return HybridDefaults.deviceIdProvider;
    }

    /**
     * Lists only the plain values and leaves out every handler object. A null string prints inside
     * its quotes, for example wechatAppId='null'. Arrays.toString prints the array's elements, or
     * null for a null array.
     */
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
        }

        return "HybirdConfig{" +
                "addForwardBridge=" + addForwardBridge +
                ", wechatAppId='" + wechatAppId + '\'' +
                ", env=" + env +
                ", authority='" + authority + '\'' +
                ", ucPlayerUrl='" + ucPlayerUrl + '\'' +
                ", ttId='" + ttId + '\'' +
                ", ucKey=" + Arrays.toString(ucKey) +
                ", appTag='" + appTag + '\'' +
                ", appKey='" + appKey + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", scheme='" + scheme + '\'' +
                '}';
    }

    /**
     * A mutable collector: each setter stores its argument and returns this for chaining, and a
     * repeated call keeps the last value. One builder can be built many times, and every config it
     * produces shares the same handler objects and ucKey array.
     */
    public static class Builder {
        /**
         * The Builder has its own hook with its own key space, so its key "1" (build) is unrelated
         * to the outer class's key "1" (getScheme).
         */
        private static transient ISurgeon $surgeonFlag;
        private String appKey;
        private String appTag;
        private String scheme;
        private String userAgent;
        private String[] ucKey;
        private String ttId;
        private String ucPlayerUrl;
        private ShareHandler cache;
        private ContextAction ui;
        private PageNavigator monitor;
        private String wechatAppId;
        private boolean addForwardBridge;
        private NavigationHandler storage;
        private ModelProvider network;
        private ParamsSupplier login;
        private HeaderSupplier security;
        private CookieSyncCallback router;
        private UrlSupplier tracker;
        private HybridConfig downloader;
        /**
         * The only builder field with a preset value, so a config built without setEnv reports
         * ONLINE.
         */
        private EnvEnum env = EnvEnum.ONLINE;
        private String authority;

        /**
         * A patch under key "1" can return any HybirdConfig in place of a new one built from this
         * builder.
         */
        public HybirdConfig build(){
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (HybirdConfig) surgeon.surgeon$dispatch("1", new Object[]{this});
            }

            return new HybirdConfig(this);
        }

        /**
         * Passing null has the same effect as never calling the setter: the constructor
         * substitutes HybridDefaults.cookieSyncCallback.
         */
        public Builder setRouter(CookieSyncCallback router) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                // Builder dispatches pass both the builder and the new value, so a patch can
                // decide what to store and what to return.
                return (Builder) surgeon.surgeon$dispatch("15", new Object[]{this, router});
            }

            this.router = router;
            return this;
        }

        /**
         * Unlike the handler setters, null is kept and reaches the config, because the constructor
         * applies no fallback to env.
         */
        public Builder setEnv(EnvEnum env) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (Builder) surgeon.surgeon$dispatch("10", new Object[]{this, env});
            }

            this.env = env;
            return this;
        }

        /**
         * A null network falls back to HybridDefaults.modelProvider at build time.
         */
        public Builder setNetwork(ModelProvider network) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                return (Builder) surgeon.surgeon$dispatch("18", new Object[]{this, network});
            }

            this.network = network;
            return this;
        }

        /**
         * A null ui falls back to HybridDefaults.contextAction at build time.
         */
        public Builder setUi(ContextAction ui) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "22")) {
                return (Builder) surgeon.surgeon$dispatch("22", new Object[]{this, ui});
            }

            this.ui = ui;
            return this;
        }

        public Builder setScheme(String scheme) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, scheme});
            }

            this.scheme = scheme;
            return this;
        }

        /**
         * Stores the ShareHandler later returned by getShareHandler. Passing null leaves that
         * getter returning null.
         */
        public Builder setCache(ShareHandler shareHandler) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                return (Builder) surgeon.surgeon$dispatch("14", new Object[]{this, shareHandler});
            }

            this.cache = shareHandler;
            return this;
        }

        /**
         * Becomes the value returned by getChannelId.
         */
        public Builder setTtId(String ttId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Builder) surgeon.surgeon$dispatch("7", new Object[]{this, ttId});
            }

            this.ttId = ttId;
            return this;
        }

        /**
         * Stores the caller's array itself, not a copy.
         */
        public Builder setUcKey(String[] ucKey) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Builder) surgeon.surgeon$dispatch("6", new Object[]{this, ucKey});
            }

            this.ucKey = ucKey;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, userAgent});
            }

            this.userAgent = userAgent;
            return this;
        }

        /**
         * Becomes the value returned by getWxAppId.
         */
        public Builder setWechatAppId(String appId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (Builder) surgeon.surgeon$dispatch("11", new Object[]{this, appId});
            }

            this.wechatAppId = appId;
            return this;
        }

        /**
         * The builder's default is false, because a boolean field starts false.
         */
        public Builder setAddForwardBridge(boolean forwardBridge) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                return (Builder) surgeon.surgeon$dispatch("12", new Object[]{this, forwardBridge});
            }

            this.addForwardBridge = forwardBridge;
            
            return this;
        }

        public Builder setAppKey(String appKey) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, appKey});
            }

            this.appKey = appKey;
            return this;
        }

        public Builder setAppTag(String appTag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, appTag});
            }

            this.appTag = appTag;
            return this;
        }

        /**
         * Becomes the value returned by getWebViewConfig. A null argument falls back to
         * HybridDefaults.hybridConfig.
         */
        public Builder setDownloader(HybridConfig downloader) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "20")) {
                return (Builder) surgeon.surgeon$dispatch("20", new Object[]{this, downloader});
            }

            this.downloader = downloader;
            return this;
        }

        /**
         * Stored as given, with no default. getAuthority returns null if this is never called.
         */
        public Builder setAuthority(String authority) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Builder) surgeon.surgeon$dispatch("9", new Object[]{this, authority});
            }

            this.authority = authority;
            return this;
        }
    }
}
