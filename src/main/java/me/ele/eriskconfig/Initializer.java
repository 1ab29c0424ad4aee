/*
 * Chained builder holding the settings one Config reads: app id and version (taken from the
 * package name and versionName unless overridden), endpoint, debug flag, device id, default config
 * text, encryption flag, key and HTTP client. Each setter returns this for chaining. The endpoint
 * and client are filled in lazily on first read and kept after that.
 */
package me.ele.eriskconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class Initializer {
    private boolean debug;
    private EndPoint endPoint;
    private Context context;
    private OkHttpClient okHttpClient;
    private String appId, appVersion, deviceId;
    private String defaultConfig;
    private String key;
    private boolean isEncrypt;

    private Initializer(Context context) {
        // The object is unusable without a context, because the cache dir, assets and package info
        // all come from it.
        if (context == null) {
            throw new RuntimeException("Context must not be null");
        }
        // Config casts this application context to Application when it registers lifecycle
        // callbacks.
        this.context = context.getApplicationContext();
        // The pair holds the version first and the package second.
        Pair<String, String> info = getAppInfo(context);
        appId = info.second;
        appVersion = info.first;
        // Left null, so getUserAgent uses the id passed to Config.setDeviceId until deviceId(...)
        // sets one here.
        deviceId = null;
        /**
         * 此处为默认密钥，应由调用参数外传
         */
        key = "REPLACE_WITH_KEY";
        isEncrypt = false;
    }


    /**
     * When the package lookup fails, both values stay "", not null, so the "dummy"/"0.0.0"
     * fallback applies only when the package manager returns a null field, such as a missing
     * versionName.
     */
    private static Pair<String, String> getAppInfo(Context context) {
        String appVersion = "", appPackage = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            appPackage = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appPackage == null || appVersion == null) {
            appPackage = "dummy";
            appVersion = "0.0.0";
        }
        return Pair.create(appVersion, appPackage);
    }

    public static Initializer newInstance(@NonNull Context context) {
        return new Initializer(context);
    }

    /**
     * Keeps only printable ASCII (0x20 to 0x7e), so "Café 1" becomes "Caf 1". Null or empty input
     * is returned as is.
     */
    public static String removeIllegalChar(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            userAgent = userAgent.replaceAll("[^\\x20-\\x7e]", "");
        }
        return userAgent;
    }

    /**
     * This text is used whenever a fetch fails. It goes through resetConfig, so it must be JSON
     * with a "configs" object and must be encrypted when isEncrypt is true.
     */
    public Initializer DefaultConfig(String defaultConfig) {
        this.defaultConfig = defaultConfig;
        return this;
    }

    /**
     * The app id also sets the registry key, the cache file name and the request URL.
     */
    public Initializer appId(@NonNull String appId, @NonNull String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
        return this;
    }

    public Initializer debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Initializer deviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Initializer endPoint(@NonNull EndPoint endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getAppVersion() {
        return appVersion;
    }

    public File getCacheDir() {
        return context.getApplicationContext().getCacheDir();
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public String getDefaultConfig() {
        return defaultConfig;
    }

    public boolean getEncryptStatus() {
        return isEncrypt;
    }

    @NonNull
    public EndPoint getEndPoint() {
        if (endPoint == null) {
            // Stored on first read, so later reads and the cache file name stay on PRODUCTION
            // until endPoint(...) is called.
            endPoint = EndPoint.PRODUCTION;
        }
        return endPoint;
    }

    /**
     * Passed to AesUtils only when getEncryptStatus is true.
     */
    public String getKey() {
        return key;
    }

    @NonNull
    OkHttpClient getOkHttpClient() {
        // Built once with a 1 MiB response cache in "econfig_cache" under the cache dir, then
        // reused for every fetch.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .cache(new Cache(new File(context.getCacheDir(), "econfig_cache"), 1024 * 1024))
                    .build();
        }
        return okHttpClient;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    @NonNull
    String getUserAgent(String defaultDeviceId) {
        // A non-null deviceId from this object wins. defaultDeviceId is used while deviceId is
        // null.
        return removeIllegalChar(UserAgent.get(getAppVersion(), deviceId != null ? deviceId : defaultDeviceId));
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * When true, response bodies and the default config text are decrypted before parsing.
     */
    public Initializer isEncrypt(boolean status) {
        this.isEncrypt = status;
        return this;
    }

    public Initializer key(String key) {
        this.key = key;
        return this;
    }



}
