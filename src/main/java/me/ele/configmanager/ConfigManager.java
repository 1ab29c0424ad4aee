/*
 * Holds the app-wide online config and per-SDK configs behind static accessors, all backed by one
 * eagerly created instance. Reads go to an in-memory OnlineConfig that is loaded lazily from Cache
 * and replaced when ConfigUpdater reports a server response. A refresh is started by update(),
 * which the lifecycle callback calls when an activity starts and the started count it reads is
 * zero. On each response, onConfigRequested writes the cache, swaps the in-memory configs, and
 * posts every listener's callback to the main thread with the config for its key. Listeners are
 * grouped per RegisteredSdk, and the null key stands for the app itself.
 */
package me.ele.configmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.ele.common.Debuger;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.util.SimpleActivityLifecycleCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ConfigUpdater.ConfigRequestedListener {
    private static final String TAG = "ConfigManager";

    private static volatile boolean inited;

    /**
     * Static fields initialize in order, so env is PRODUCTION when INSTANCE is built below and the
     * cache starts on production keys until setEnv runs.
     */
    private static ConfigEnv env = ConfigEnv.PRODUCTION;

    /**
     * Built during class initialization, so the foundation Application context must already be
     * available the first time ConfigManager is touched.
     */
    private static ConfigManager INSTANCE = new ConfigManager((Application) me.ele.foundation.Application.getApplicationContext());

    /**
     * Null until the first read or the first server response.
     */
    private OnlineConfig config;

    private final Cache cache;

    private final Handler handler;

    /**
     * A null key holds the listeners for the app-level config; HashMap permits it.
     */
    private final Map<RegisteredSdk, List<OnChangedListener>> listenerMap;

    private final SdkConfigManager sdkConfigManager;

    private final ConfigUpdater updater;

    private ConfigManager(final Application application) {
        this.cache = new Cache(application.getApplicationContext(), env == ConfigEnv.TESTING);
        this.handler = new Handler(Looper.getMainLooper());
        this.listenerMap = new HashMap<>();
        this.sdkConfigManager = new SdkConfigManager(cache);
        // The updater and the SDK manager share this cache, so SDK data from the server lands in
        // the same preferences as the app config.
        this.updater = new ConfigUpdater(sdkConfigManager);
        this.updater.setConfigRequestedListener(this);

        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // A zero count triggers a refresh. The check runs before super.onActivityStarted,
                // so it sees the count as it was before the base callback runs.
                if (getStartedActivityCount() == 0)
                    ConfigManager.update();
                super.onActivityStarted(activity);
            }
        });
    }

    public static void addOnConfigChangedListener(OnChangedListener listener) {
        addOnConfigChangedListener(FrameworkApp.APP, listener);
    }

    /**
     * Each callback is posted to the main looper, so listeners run on the main thread later, not
     * inside the network callback.
     */
    private void callListeners(final OnlineConfig config, List<OnChangedListener> listeners) {
        synchronized (listeners) {
            for (final OnChangedListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChanged(config);
                    }
                });
            }
        }
    }

    /**
     * Null input and malformed JSON both give OnlineConfig.EMPTY, so callers always get a non-null
     * object.
     */
    private static OnlineConfig fromJsonString(String jsonString) {
        JSONObject object = null;
        if (jsonString != null) {
            try {
                object = new JSONObject(jsonString);
            } catch (JSONException e) {
                Debuger.debug(TAG, "got malformed json", e);
            }
        }
        return object == null ? OnlineConfig.EMPTY : new OnlineConfig(object);
    }

    public static boolean getBoolean(FrameworkApp sdk, String key, boolean defValue) {
        return getConfig(sdk).getBoolean(key, defValue);
    }

    /**
     * APP reads the app config. Any other value is mapped to a RegisteredSdk and read from the
     * per-parameter SDK config, never the global one. A null sdk fails the APP check and then hits
     * requireNonNull.
     */
    public static OnlineConfig getConfig(FrameworkApp sdk) {
        if (sdk == FrameworkApp.APP) {
            return getConfig();
        }
        Objects.requireNonNull(sdk, "FrameworkApp == null");
        return getInstance().getSdkConfig(RegisteredSdk.from(sdk), false);
    }

    public static double getDouble(FrameworkApp sdk, String key, double defValue) {
        return getConfig(sdk).getDouble(key, defValue);
    }

    public static ConfigEnv getEnv() {
        return env;
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static int getInt(FrameworkApp sdk, String key, int defValue) {
        return getConfig(sdk).getInt(key, defValue);
    }

    public static long getLong(FrameworkApp sdk, String key, long defValue) {
        return getConfig(sdk).getLong(key, defValue);
    }

    public static String getString(FrameworkApp sdk, String key, String defValue) {
        return getConfig(sdk).getString(key, defValue);
    }

    /**
     * The synchronized method and the flag together make registration and environment setup run
     * once; later calls return at once.
     */
    public static synchronized void init() {
        if (inited) {
            return;
        }
        inited = true;

        RegisteredSdk[] values = RegisteredSdk.values();
        for (RegisteredSdk sdk : values) {
            // SDKs whose BuildConfig version cannot be read have an empty version and are not
            // registered.
            if (!TextUtils.isEmpty(sdk.getVersion())) {
                INSTANCE.registerSdk(sdk);
            }
        }

        // Setting the environment switches the cache key suffix. Until this runs, reads use
        // production keys.
        setEnv(EnvManager.isProduction() ? ConfigEnv.PRODUCTION : ConfigEnv.TESTING);
    }

    private void internalAddListener(RegisteredSdk sdk, OnChangedListener listener) {
        Objects.requireNonNull(listener, "listener == null");

        List<OnChangedListener> listeners = listenerMap.get(sdk);
        // The first listener added for a key creates that key's list.
        if (listeners == null) {
            listeners = new LinkedList<>();
            synchronized (listenerMap) {
                listenerMap.put(sdk, listeners);
            }
        }

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void internalAddOnConfigChangedListener(FrameworkApp sdk, OnChangedListener listener) {
        Objects.requireNonNull(sdk, "FrameworkApp== null ");
        // APP is stored under the null key, which is the same key onConfigRequested resolves to
        // the app config.
        internalAddListener(sdk == FrameworkApp.APP ? null : RegisteredSdk.from(sdk), listener);
    }

    /**
     * The first call loads from the cache. A miss or an app-version mismatch yields EMPTY, and
     * that result is kept, so the cache is not read again until a response replaces it.
     */
    private OnlineConfig internalGetConfig() {
        if (config == null) {
            synchronized (cache) {
                config = fromJsonString(cache.getConfigString());
            }
        }
        return config;
    }

    private void internalRemoveListener(RegisteredSdk sdk, OnChangedListener listener) {
        Objects.requireNonNull(listener, "listener == null");
        List<OnChangedListener> listeners = listenerMap.get(sdk);
        if (listeners != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    private void internalRemoveOnConfigChangedListener(FrameworkApp sdk, OnChangedListener listener) {
        Objects.requireNonNull(sdk, "FrameworkApp== null ");
        internalRemoveListener(sdk == FrameworkApp.APP ? null : RegisteredSdk.from(sdk), listener);
    }

    private void internalUpdate() {
        // Sends the cached config version, which is null after an app upgrade.
        updater.update(env, cache.getConfigVersion());
    }

    public static void removeOnConfigChangedListener(OnChangedListener listener) {
        removeOnConfigChangedListener(FrameworkApp.APP, listener);
    }

    /**
     * Changes only the key suffix. Configs already loaded in memory stay until the next response
     * replaces them.
     */
    public static void setEnv(ConfigEnv configEnv) {
        env = configEnv;
        INSTANCE.cache.updateEnv(env == ConfigEnv.TESTING);
    }

    public static void update() {
        // init runs first, so callers don't need to call init themselves.
        init();
        INSTANCE.internalUpdate();
    }

    public void addListener(RegisteredSdk sdk, OnChangedListener listener) {
        Objects.requireNonNull(sdk, "sdk == null");
        internalAddListener(sdk, listener);
    }

    public OnlineConfig getSdkConfig(RegisteredSdk sdk, boolean global) {
        // Looks up the section named after the SDK, for example "me.ele.sdk.pay" for PAY.
        return sdkConfigManager.configByName(sdk.getSdkName(), global);
    }

    @Override
    public void onConfigRequested(String appVersion, String configVersion, String config, String sdkParam) {
        synchronized (cache) {
            // A null appVersion means the reply had no "data". The cache and the in-memory configs
            // are then left as they are, but listeners below are still called with the current
            // values.
            if (appVersion != null) {
                cache.putConfigVersion(configVersion, appVersion, config);
                this.config = fromJsonString(config);
                sdkConfigManager.newConfig(sdkParam, false);
            }
        }

        synchronized (listenerMap) {
            for (RegisteredSdk sdk : listenerMap.keySet()) {
                List<OnChangedListener> listeners = listenerMap.get(sdk);
                // The null key gets the app config and every other key gets its SDK's
                // per-parameter config.
                callListeners(sdk == null ? internalGetConfig() : getSdkConfig(sdk, false), listeners);
            }
        }
    }

    public void registerSdk(RegisteredSdk sdk) {
        // The name and version registered here are sent as sdkInfo with each request.
        registerSdk(sdk.getSdkName(), sdk.getVersion());
    }

    public void removeListener(RegisteredSdk sdk, OnChangedListener listener) {
        Objects.requireNonNull(sdk, "sdk == null");
        internalRemoveListener(sdk, listener);
    }

    public static void addOnConfigChangedListener(FrameworkApp sdk, OnChangedListener listener) {
        INSTANCE.internalAddOnConfigChangedListener(sdk, listener);
    }

    public interface OnChangedListener {
        void onChanged(OnlineConfig onlineConfig);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getConfig().getBoolean(key, defValue);
    }

    public static double getDouble(String key, double defValue) {
        return getConfig().getDouble(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getConfig().getInt(key, defValue);
    }

    public static OnlineConfig getConfig() {
        return INSTANCE.internalGetConfig();
    }

    public static long getLong(String key, long defValue) {
        return getConfig().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getConfig().getString(key, defValue);
    }

    public static void removeOnConfigChangedListener(FrameworkApp sdk, OnChangedListener listener) {
        INSTANCE.internalRemoveOnConfigChangedListener(sdk, listener);
    }

    public void registerSdk(String sdkName, String sdkVersion) {
        sdkConfigManager.register(sdkName, sdkVersion);
    }
}
