/*
 * Asks the patch server whether a new patch exists and tells a PatchListener what it found. check
 * builds an OkHttp request, enqueues it asynchronously and returns a Cancellable that forwards to
 * that one Call. If a test patch id is set, the request goes to the test environment URL with the
 * id appended and no JSON body is built; otherwise the JSON body from PatchRequestEntity, plus any
 * extras, is sent to the PatchEnv URL. Only a parsed result with code 200 reaches the listener,
 * which is wrapped so its calls are delivered through Util.wrapToMain; network failures, rejected
 * responses, other codes and parse errors are at most logged.
 */
package me.ele.patch;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.patch.download.Cancellable;
import me.ele.patch.exposed.PatchType;
import me.ele.patch.manager.PatchListener;
import me.ele.patch.model.PatchInfo;
import me.ele.patch.report.Reporter;
import me.ele.patch.report.Status;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Patch检查更新
 */
public class PatchChecker {

    private static final String TAG = "PatchChecker";

    /**
     * Receives the version of every patch the server offers, before the listener is told about it.
     */
    private Shallow shallow;
    private OkHttpClient client;

    public PatchChecker(Shallow shallow, OkHttpClient client) {
        this.shallow = shallow;
        this.client = client;
    }

    /**
     * 开始检查更新
     * @param request 请求体
     * @return 可取消执行
     */
    public Cancellable check(PatchRequest request) {

        // A new Call is made for each check, so each returned Cancellable controls only its own
        // request.
        final Call call = client.newCall(buildRequest(request));

        // Only the listener, log flag and patch type are captured for the callback, which runs
        // later on an OkHttp thread, not the caller's.
        call.enqueue(createCallback(request.listener(), request.enableLog(), request.patchType()));

        // The Cancellable holds no state of its own; both methods delegate straight to the
        // captured Call.
        return new Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public boolean isCancelled() {
                return call.isCanceled();
            }
        };
    }

    private Request buildRequest(PatchRequest request) {
        Request.Builder builder = new Request.Builder();
        // TextUtils.isEmpty treats null and "" alike, so either sends the request down the
        // body-building branch.
        if (!TextUtils.isEmpty(request.testPatchId())) {
            // The test id is concatenated directly onto the URL, e.g. a URL ending in "/patch/"
            // and id "abc" give ".../patch/abc", so the URL must already end with any separator.
            builder.l(request.testEnv().getUpdatePatchUrl() + request.testPatchId()).d();
        }
        else {
            builder.l(request.PatchEnv().getUpdatePatchUrl()).h(createRequestBody(request));
        }
        return builder.build();
    }

    private RequestBody createRequestBody(PatchRequest request) {
        MediaType json = MediaType.d("application/json;charset=utf-8");

        PatchRequestEntity postBodyEntity = PatchRequestEntity.create(request);
        String postBody = "";

        // With extras the entity is turned into a tree so the extras can be added as extra
        // top-level members; if the tree were not a JsonObject, postBody would stay "" and an
        // empty body would be sent.
        if (request.getExtras() != null && !request.getExtras().isEmpty()) {
            JsonElement element = new Gson().toJsonTree(postBodyEntity);
            if (element != null && element.isJsonObject()) {
                JsonObject jsonObject = (JsonObject) element;
                // Gson's JsonObject replaces an existing member with the same name, so an extra
                // keyed "city" overrides the entity's own city value.
                addMaptoJson(request.getExtras(), jsonObject);
                postBody = jsonObject.toString();
            }
        }
        else {
            // Gson skips null fields by default here and in toJsonTree, so unset entity fields are
            // simply absent from the body.
            postBody = new Gson().toJson(postBodyEntity);
        }
        if (request.enableLog()) {
            Log.i(TAG, "check patch body: " + postBody);
        }
        return RequestBody.create(json, postBody);
    }

    private void addMaptoJson(Map<String, String> params, JsonObject jsonObject) {
        if (params == null || jsonObject == null) {
            return;
        }
        Iterator<String> it = params.keySet().iterator();
        if (it != null) {
            while (it.hasNext()) {
                String key = it.next();
                // Null or empty keys are skipped; their values never reach the JSON.
                if (!TextUtils.isEmpty(key)) {
                    jsonObject.addProperty(key, params.get(key));
                }
            }
        }
    }

    private Callback createCallback(PatchListener listener, final boolean enableLog,
            final PatchType type) {
        // The listener is wrapped once per check, and this wrapped instance is the one the
        // callbacks below use.
        final PatchListener mainListener = Util.wrapToMain(PatchListener.class, listener);
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The listener is not told about a network failure; the exception is only logged,
                // and only when logging is enabled.
                if (enableLog) {
                    Log.i(TAG, "request onFailure: ", e);
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null response or one rejected by J() ends here silently; the listener gets
                // neither onNoPatch nor onNewPatch.
                if (response == null || !response.J()) {
                    return;
                }

                try {
                    // The whole body is read into memory as one string; OkHttp allows this read
                    // only once per response.
                    String body = response.body().string();

                    if (enableLog) {
                        Log.i(TAG, "Patch response is: " + body);
                    }

                    // A body that is not JSON throws JsonSyntaxException; an empty body makes
                    // fromJson return null, so result.code() throws NullPointerException; both are
                    // caught below.
                    ResponseResult result = BaseValueProvider.singleGson().fromJson(body, ResponseResult.class);
                    // Any code other than 200 is ignored without notifying the listener.
                    if (result.code() == 200) {
                        PatchInfo info = result.data();
                        if (info == null) {
                            mainListener.onNoPatch();
                        }
                        else {
                            // The version is handed to Reporter and to shallow before onNewPatch
                            // is dispatched, so both are updated whatever the listener later does.
                            Reporter.setPatchVersion(info.getVersion());
                            Reporter.report(Status.REQUESTED, type);
                            shallow.updateCheckedPatch(info.getVersion());
                            mainListener.onNewPatch(info);
                        }
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    if (enableLog) {
                        Log.i(TAG, "request onResponse: ", e);
                    }
                }
            }
        };
    }

    /**
     * Flat request body whose public fields Gson writes under their SerializedName keys; only
     * sdkVersionName is sent under a different key, hostSdkVersion.
     */
    public static class PatchRequestEntity {

        @SerializedName("appId")
        public String appId;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("patchVersion")
        public String patchVersion;
        @SerializedName("patchType")
        public String patchType;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("platform")
        public String platform;
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("appBuildNo")
        public String appBuildNo;
        @SerializedName("brand")
        public String brand;
        @SerializedName("model")
        public String model;
        @SerializedName("city")
        public String city;
        @SerializedName("channel")
        public String channel;
        @SerializedName("patchId")
        public String patchId;
        @SerializedName("hostSdkVersion")
        public String sdkVersionName;

        public PatchRequestEntity(String appId, String deviceId, String patchVersion,
                String patchType, String appVersion, String platform,
                String osVersion, String appBuildNo, String brand, String model,
                String city, String channel, String patchId, String sdkVersionName) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.patchVersion = patchVersion;
            this.patchType = patchType;
            this.appVersion = appVersion;
            this.platform = platform;
            this.osVersion = osVersion;
            this.appBuildNo = appBuildNo;
            this.brand = brand;
            this.model = model;
            this.city = city;
            this.channel = channel;
            this.patchId = patchId;
            this.sdkVersionName = sdkVersionName;
        }

        public static PatchRequestEntity create(PatchRequest request) {
            String version = request.appVersionName();
            // An app version missing from the request, null or "", falls back to the installed
            // version name.
            if (TextUtils.isEmpty(version)) {
                version = Application.getVersionName();
            }

            // patchId is the test patch id; since this body is only built when that id is empty,
            // it is always null or "" here.
            return new PatchRequestEntity(
                    Application.getPackageName(),
                    Device.getAppUUID(),
                    request.patchVersion(),
                    request.patchType().getPatchType(),
                    version,
                    "Android",
                    Device.getOSVersion(),
                    request.appBuildVersion(),
                    Device.getBrand(),
                    Device.getModel(),
                    request.city(),
                    BaseValueProvider.channel(),
                    request.testPatchId(),
                    request.sdkVersionName()
            );
        }

        @Override
        public String toString() {
            return "PatchRequestEntity{" +
                    "appId='" + appId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", patchVersion='" + patchVersion + '\'' +
                    ", patchType='" + patchType + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", platform='" + platform + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", appBuildNo='" + appBuildNo + '\'' +
                    ", brand='" + brand + '\'' +
                    ", model='" + model + '\'' +
                    ", city='" + city + '\'' +
                    ", channel='" + channel + '\'' +
                    ", patchId='" + patchId + '\'' +
                    '}';
        }
    }
}
