/*
 * Holds one app's remote configuration as a JSON object, filled first from a disk cache and then
 * refreshed over HTTP, again each time the app returns to the foreground. fetchAppConfigs builds a
 * request from the Initializer and enqueues it on OkHttp. A successful body goes through
 * resetConfig, which optionally AES-decrypts, parses, rewrites the cache file and notifies
 * listeners; a network or HTTP failure runs the Initializer's default config text through the same
 * path instead. Typed getters read the current object and return caller defaults for absent keys.
 * Most methods lock the instance, so shared fields change under one monitor.
 */
package me.ele.eriskconfig;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.ele.eriskconfig.utils.AesUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class Config {
    private static final String TAG = "__BINGGHOST__";
    /**
     * Listeners are called in registration order by notifyConfigChanged.
     */
    private final ArrayList<ERiskConfig.OnConfigChangedListener> listeners = new ArrayList<>();
    /**
     * Only the inner "configs" object of a parsed document; it is replaced as a whole, never
     * edited, so readers see either the old or the new set.
     */
    private volatile JSONObject configs;
    /**
     * Null until ensureCacheFile runs; cacheConfigs and updateConfig depend on it being set first.
     */
    private volatile File cacheFile = null;
    private volatile Initializer initializer;
    /**
     * Device id from setDeviceId, handed to getUserAgent, which uses it only while the Initializer
     * has none of its own.
     */
    private volatile String defaultDeviceId;

    private final AppLifeCycleCallback freshConfigCallback = new AppLifeCycleCallback() {
        @Override
        protected void onAppBroughtToForeground(Context context) {
            fetchAppConfigs();
        }
    };

    public Config(Initializer initializer) {
        this.initializer = initializer;
        // Start empty so every getter returns its default until the cache or the network supplies
        // values.
        configs = new JSONObject();
        updateConfig();
        Log.debuggable = initializer.isDebug();
        // The Initializer stores the application context, so this cast holds.
        Application app = (Application) initializer.getContext();
        // Removing first keeps this callback registered at most once.
        app.unregisterActivityLifecycleCallbacks(freshConfigCallback);
        app.registerActivityLifecycleCallbacks(freshConfigCallback);
    }

    private synchronized Request buildRequest() {
        String userAgent = initializer.getUserAgent(defaultDeviceId);
        String endPoint = initializer.getEndPoint().getUrl(initializer.getAppId(), initializer.getAppVersion());
        if (initializer.isDebug()) {
            // replace changes every "https" in the URL, not only the scheme.
            endPoint = endPoint.replace("https", "http");
        }
        Request.Builder builder = new Request.Builder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Connection", "close")
                .url(endPoint);
        // Non-TEST endpoints get a plain GET; TEST posts the bundled manifest asset as a JSON
        // body.
        if (initializer.getEndPoint() != EndPoint.TEST) {
            return builder.get().build();
        }

        // If the asset cannot be read, the POST goes out with an empty body.
        String content = "";
        try {
            InputStream is = initializer.getContext().getAssets().open("eleme_config_manifest.json");
            content = FileUtil.readContent(is);
        } catch (IOException e) {
            Log.e(TAG, "buildRequest: failed to open asset file : eleme_config_manifest.json", e);
        }
        return builder.method("POST", RequestBody.create(MediaType.parse("application/json"), content)).build();
    }

    /**
     * Writes go through a backup: the current file is renamed to "<name>.bak", the new text is
     * written, and the backup is deleted on success or renamed back on failure, so a failed write
     * leaves the earlier cache in place.
     */
    private synchronized void cacheConfigs(String content) {
        File backup = new File(cacheFile + ".bak");
        if (cacheFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFile.renameTo(backup);
        }
        boolean cached = FileUtil.writeTo(content, cacheFile);
        if (cached) {
            //noinspection ResultOfMethodCallIgnored
            backup.delete();
        } else {
            //noinspection ResultOfMethodCallIgnored
            backup.renameTo(cacheFile);
        }
    }

    /**
     * The name is ".ele_config_" plus the lowercased endpoint, with "_<appId>" added when the app
     * id differs from the package. For example, PRODUCTION with appId "x" in package "y" gives
     * ".ele_config_production_x". Separate app ids therefore keep separate files.
     */
    private synchronized void ensureCacheFile() {
        String environment = initializer.getEndPoint().toString().toLowerCase();
        String packageName = initializer.getPackageName();
        String fileName = ".ele_config_" + (packageName.equals(initializer.getAppId())
                ? environment
                : environment + "_" + initializer.getAppId());
        cacheFile = new File(initializer.getCacheDir(), fileName);
    }

    /**
     * Returns true for any valid JSON, even without a "configs" key; in that case the old values
     * stay. Returns false only when the text is not JSON.
     */
    private synchronized boolean parseConfigs(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONObject configs = json.optJSONObject("configs");
            if (configs != null) {
                this.configs = configs;
            }
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "parseConfigs: " + content, e);
            return false;
        }
    }

    /**
     * Failure     1：解密失败
     * Failure     2：报文解析失败
     * Success     0：reset成功
     */
    private int resetConfig(String config) {
        // The cache receives the decrypted text. On code 1 or 2, configs, the cache and listeners
        // are all left untouched.
        String content = config;
        if (initializer.getEncryptStatus() == true)  {
            String key = initializer.getKey();
            AesUtils aesUtils = new AesUtils();
            try {
                content = aesUtils.aesDecrypt(key, config);
            } catch (Exception e) {
                return 1;
            }
        }
        if (!parseConfigs(content)) {
            return 2;
        }
        cacheConfigs(content);
        notifyConfigChanged();
        return 0;
    }

    /**
     * The default text takes the same path as a response, so it is decrypted when encryption is
     * on, and on success it overwrites the cache file.
     */
    private void setDefaultConfig() {
        resetConfig(initializer.getDefaultConfig());
    }

    /**
     * Cached values are parsed synchronously, so they are readable right after construction while
     * the network fetch runs.
     */
    private synchronized void updateConfig() {
        ensureCacheFile();
        if (cacheFile.exists()) {
            parseConfigs(FileUtil.readContent(cacheFile));
        }
        fetchAppConfigs();
    }

    public synchronized void fetchAppConfigs() {
        // Recomputed on each fetch, so the cache path follows the current endpoint and app id.
        ensureCacheFile();
        OkHttpClient client = initializer.getOkHttpClient();
        final Request request = buildRequest();
        // enqueue returns at once; both callbacks run later on OkHttp's threads.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + request, e);
                setDefaultConfig();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "onResponse: " + response);
                // Non-2xx status falls back to the default config.
                if (!response.isSuccessful()) {
                    setDefaultConfig();
                    return;
                }
                try {
                    String content = response.body().string();
                    // Decrypt or parse failures (codes 1 and 2) are only logged and keep the
                    // current values; only a thrown exception falls back to the default.
                    int resetRet = resetConfig(content);
                    if (resetRet == 1) {
                        Log.d(TAG, "onResponse: failed parsing response code 1");
                    } else if (resetRet == 2) {
                        Log.d(TAG, "onResponse: failed parsing response code 2");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: failed parsing response body", e);
                    setDefaultConfig();
                }
            }
        });
    }

    /**
     * The single-argument getters pass fixed defaults: false, 0.0, 0, 0L and "".
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public double getDouble(@NonNull String key) {
        return getDouble(key, 0.0d);
    }

    public int getInt(@NonNull String key) {
        return getInt(key, 0);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, 0L);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * Runs under the lock on the thread that finished the reset; listeners may call the getters,
     * because the lock is reentrant.
     */
    public synchronized void notifyConfigChanged() {
        for (ERiskConfig.OnConfigChangedListener listener : listeners) {
            listener.onConfigChanged();
        }
    }

    /**
     * Returns false for null or an already registered listener; otherwise returns the result of
     * the add.
     */
    public synchronized boolean registerOnConfigChangedListener(ERiskConfig.OnConfigChangedListener listener) {
        return !(listener == null
                || listeners.contains(listener))
                && listeners.add(listener);
    }

    public synchronized void setDeviceId(String deviceId) {
        defaultDeviceId = deviceId;
    }

    public synchronized boolean unregisterOnConfigChangedListener(ERiskConfig.OnConfigChangedListener listener) {
        return listeners.remove(listener);
    }

    public synchronized boolean getBoolean(@NonNull String key, boolean defaultValue) {
        JSONObject json = this.configs;
        // The has check returns the caller default for absent keys; for present keys, opt* coerces
        // compatible values, so "true" reads as true and "12" reads as 12 in the other getters.
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        return json.optBoolean(key, defaultValue);
    }

    public synchronized double getDouble(@NonNull String key, double defaultValue) {
        JSONObject json = this.configs;
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        return json.optDouble(key, defaultValue);
    }

    public synchronized int getInt(@NonNull String key, int defaultValue) {
        JSONObject json = this.configs;
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        return json.optInt(key, defaultValue);
    }

    public synchronized long getLong(@NonNull String key, long defaultValue) {
        JSONObject json = this.configs;
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        return json.optLong(key, defaultValue);
    }

    public synchronized String getString(@NonNull String key, String defaultValue) {
        JSONObject json = this.configs;
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }
}
