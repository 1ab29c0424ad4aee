/*
 * Sends one upgrade check over OkHttp and turns the reply into calls on the request's
 * UpgradeCallback. check builds the HTTP request, whose JSON body comes from a CheckRequest that
 * mixes the caller's fields with device data, enqueues it with the callback from createCallback,
 * and returns a CancelHandle at once. The response handler parses an UpgradeResult, sets finished
 * on a code-200 reply, reports the version, passes its md5 to the manager and may start a download
 * through the manager. The handle cancels both the HTTP call and that download, which is held only
 * through the weak reference in task.
 */
package me.ele.upgrademanager;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import callback.DownloadCallback2;
import callback.UpgradeCallback;
import me.ele.common.BaseValueProvider;
import me.ele.foundation.Device;
import me.ele.upgrademanager.report.Status;
import app.upgrade.UpgradeReporter;
import app.download2.CancelHandle;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpgradeChecker {
    /**
     * When InstrumentAPI.support accepts a method's id string, that method passes its arguments
     * (with this for instance methods) to surgeon$dispatch on this field and returns that result
     * instead of running its body; every method and inner class below repeats this pattern.
     */
    private static transient ISurgeon $surgeonFlag;
    private OkHttpClient client;
    /**
     * Written on the OkHttp callback thread and read through isFinished from any thread, so
     * volatile makes the write visible without locking.
     */
    private volatile boolean finished = false;
    private final Gson gson;
    private UpgradeManager manager;
    /**
     * Starts as a reference to null so cancel() can call get() before any download exists; being
     * weak, it does not by itself keep the download handle reachable.
     */
    private WeakReference<CancelHandle> task = new WeakReference<>(null);

    /**
     * JSON body of the check; the SerializedName values fix the wire keys, so renaming a Java
     * field does not change what the server receives.
     */
    public static class CheckRequest {
        private static transient ISurgeon $surgeonFlag;
        @SerializedName("appId")
        public String appId;
        @SerializedName("appBuildNo")
        public String appBuildNo;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("networkType")
        public String networkType;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("platform")
        public String platform;
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("brand")
        public String brand;
        @SerializedName("model")
        public String model;
        @SerializedName("city")
        public String city;
        @SerializedName("channel")
        public String channel;
        @SerializedName("customConditions")
        public Map<String, String> customConditions;
        @SerializedName("location")
        public Map<String, Object> location;

        public CheckRequest(String appId, String appBuildNo, String deviceId, String networkType, String appVersion, String platform, String osVersion, String brand, String model, String city, String channel, Map<String, String> customConditions, Map<String, Object> location) {
            this.appId = appId;
            this.appBuildNo = appBuildNo;
            this.deviceId = deviceId;
            this.networkType = networkType;
            this.appVersion = appVersion;
            this.platform = platform;
            this.osVersion = osVersion;
            this.brand = brand;
            this.model = model;
            this.city = city;
            this.channel = channel;
            this.customConditions = customConditions;
            this.location = location;
        }

        /**
         * packageName becomes appId, versionCode becomes appBuildNo and versionName becomes
         * appVersion; device id, network type, OS version, brand, model and channel are read at
         * call time, so each body reflects the device state when it is built.
         */
        public static CheckRequest create3(String city, Map<String, String> customConditions, Map<String, Object> location, String packageName, String versionName, String versionCode, String platform) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (CheckRequest) $surgeonFlag.surgeon$dispatch("1", new Object[]{city, customConditions, location, packageName, versionName, versionCode, platform});
            }
            CheckRequest checkRequest = new CheckRequest(packageName, versionCode, Device.getAppUUID(), Device.getNetworkTypeAsString(), versionName, platform, Device.getOSVersion(), Device.getBrand(), Device.getModel(), city, BaseValueProvider.channel(), customConditions, location);
            return checkRequest;
        }
    }

    public UpgradeChecker(UpgradeManager manager, OkHttpClient client, Gson gson) {
        this.manager = manager;
        this.client = client;
        this.gson = gson;
    }

    /**
     * OkHttp calls the returned callback off the main thread, so the listener is wrapped once here
     * and every UpgradeCallback method below reaches it on the main looper.
     */
    private Callback createCallback(final UpgradeRequest2 request) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Callback) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, request});
        }
        final UpgradeCallback callback = UpgradeUtils.createMainThreadProxy(UpgradeCallback.class, request.getListener());
        return new Callback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailure(Call call, IOException e) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, call, e});
                    return;
                }
                UpgradeChecker.this.onRequestComplete(request);
                callback.onError(UpgradeError.checkNewVersionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String errorMessage;
                boolean onWifi;
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, call, response});
                    return;
                }
                UpgradeChecker.this.onRequestComplete(request);
                // A null or non-2xx response ends in onError carrying the HTTP status message, and
                // finished is not set.
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        errorMessage = response.message();
                    } else {
                        errorMessage = "response is empty";
                    }
                    callback.onError(UpgradeError.checkNewVersionError(errorMessage, null));
                    return;
                }
                String responseContent = response.body().string();
                UpgradeLogger.log("upgrade response string: " + responseContent);
                AppVersionInfo versionInfo = null;
                try {
                    // Gson yields null for an empty body, so result.getCode() then throws
                    // NullPointerException, which the catch below turns into the "data format is
                    // illegal" error; malformed JSON reaches the same error through
                    // JsonSyntaxException.
                    UpgradeResult result = UpgradeChecker.this.gson.fromJson(responseContent, UpgradeResult.class);
                    // Any code other than 200, including 0 when the reply has no code key, reports
                    // the server's msg as the error and leaves finished unset.
                    if (result.getCode() != 200) {
                        callback.onError(UpgradeError.checkNewVersionError(result.getMessage(), null));
                        return;
                    }
                    versionInfo = result.getData();
                    // Code 200 with no data means there is no newer version; finished is set and
                    // the auto-download step is never reached.
                    if (versionInfo == null) {
                        UpgradeChecker.this.finished = true;
                        callback.onNoNewVersion();
                        return;
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    callback.onError(UpgradeError.checkNewVersionError("data format is illegal", e));
                    return;
                }
                // A new version exists from here: it is reported as REQUESTED with its version and
                // build number, and its md5 goes to the manager before the listener hears of it.
                UpgradeChecker.this.finished = true;
                UpgradeReporter.reportStatus(Status.REQUESTED, versionInfo.getVersion(), versionInfo.getAppBuildNo());
                UpgradeChecker.this.manager.checkVersion(versionInfo.getMd5());
                // When interceptUpgrade returns true the listener gets no version callback, but
                // auto download still runs. An upgradeInfoType of "1" goes to onSpecialNewVersion
                // and returns, so that type never auto downloads.
                if (!UpgradeChecker.this.interceptUpgrade(versionInfo, request)) {
                    if ("1".equals(versionInfo.getUpgradeInfoType())) {
                        callback.onSpecialNewVersion(versionInfo);
                        return;
                    } else {
                        callback.onNewVersion(versionInfo);
                    }
                }
                if (request.isAutoDownloadOnWifi()) {
                    // Auto download needs both the request flag and a network type string equal to
                    // WIFI, compared ignoring case.
                    if (Device.getNetworkTypeAsString().equalsIgnoreCase("WIFI")) {
                        onWifi = true;
                    } else {
                        onWifi = false;
                    }
                    if (onWifi) {
                        DownloadCallback2 downloadCallback = new DownloadCallback2() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onDownloaded(DownloadedApk apk) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, apk});
                                    return;
                                }
                                callback.onApkDownloaded(apk);
                            }
                        };
                        // Storing the manager's handle lets a later cancel() on the handle from
                        // check stop this download too.
                        UpgradeChecker.this.task = new WeakReference<>(UpgradeChecker.this.manager.startUpgrade(true, versionInfo, downloadCallback));
                    }
                }
            }
        };
    }

    protected void onRequestComplete(UpgradeRequest2 request) {
        throw null;
    }

    protected boolean interceptUpgrade(@NonNull AppVersionInfo appVersionInfo, @NonNull UpgradeRequest2 request) {
        throw null;
    }

    /**
     * The factory passed to createRequest builds the body from the same request's fields, after
     * path.withEnv has combined the path with the environment and app identity.
     */
    private Request buildRequest(final UpgradeRequest2 request) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Request) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, request});
        }
        return request.getPath().withEnv(request.getEnv(), request.getPackageName(), request.getVersionName(), request.getVersionCode(), request.getPlatform()).createRequest(new UpgradeEnv.RequestFactory() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public RequestBody create() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (RequestBody) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                }
                return UpgradeChecker.this.buildRequestBody(request.getCity(), request.getCustomConditions(), request.getLocation(), request.getPackageName(), request.getVersionName(), request.getVersionCode(), request.getPlatform());
            }
        });
    }

    private RequestBody buildRequestBody(String city, Map<String, String> customConditions, Map<String, Object> location, String packageName, String versionName, String versionCode, String platform) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (RequestBody) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, city, customConditions, location, packageName, versionName, versionCode, platform});
        }
        MediaType mediaType = MediaType.d("application/json; charset=utf-8");
        String requestJson = this.gson.toJson(CheckRequest.create3(city, customConditions, location, packageName, versionName, versionCode, platform));
        UpgradeLogger.log("check upgrade body: " + requestJson);
        return RequestBody.create(mediaType, requestJson);
    }

    /**
     * The call is enqueued before the handle is returned, so the reply may arrive before or after
     * the caller stores the handle.
     */
    public CancelHandle check(UpgradeRequest2 request) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (CancelHandle) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, request});
        }
        final Call call = this.client.newCall(buildRequest(request));
        UpgradeLogger.log("=====> start upgrade, request:" + request);
        call.enqueue(createCallback(request));
        return new CancelHandle() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void cancel() {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                // Any auto download still referenced is cancelled first, then the HTTP call; if
                // none was started or it has been collected, get() returns null and only the call
                // is cancelled.
                CancelHandle cancelHandle = (CancelHandle) UpgradeChecker.this.task.get();
                if (cancelHandle != null) {
                    cancelHandle.cancel();
                }
                call.cancel();
            }
        };
    }

    /**
     * True once a code-200 reply has been parsed, with or without a new version; nothing resets
     * it, and failures or error replies do not set it.
     */
    public boolean isFinished() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        return this.finished;
    }
}
