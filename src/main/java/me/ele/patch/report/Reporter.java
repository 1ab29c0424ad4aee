/*
 * Sends a patch status report as an asynchronous HTTP request to the URL of the currently selected
 * ReportEnv. report() first fires the install notification for INSTALLED. It then builds the JSON
 * body from RequestEntity, enqueues the call and returns a Cancellable wrapping it. The static env
 * and version fields are shared by every report, so setEnv and setPatchVersion must run before
 * report() for their values to be used. No result reaches the caller, and failed reports are
 * dropped.
 */
package me.ele.patch.report;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;
import me.ele.patch.AndurilPatch;
import me.ele.patch.download.Cancellable;
import me.ele.patch.exposed.PatchType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Reporter {

    /**
     * Patch version copied into each report body; it stays null until setPatchVersion runs, and
     * Gson by default leaves null fields out of the JSON.
     */
    private static String version;


    /**
     * Decides both the report URL and the flag passed to OkHttpFactory; setEnv keeps it non-null.
     */
    private static ReportEnv env = ReportEnv.PRODUCTION;


    /**
     * @param status 上报状态
     * @param type   补丁的应用形式
     * @return 上报的任务
     */
    public static Cancellable report(Status status, PatchType type) {

        // Both values are dereferenced synchronously while the body is built (status.label(),
        // type.getPatchType()), so null is rejected up front.
        if (status == null || type == null) {
            throw new IllegalArgumentException("status == null or type == null");
        }

        // Runs before the request is built, so the installed notification happens even if the
        // report later fails or is cancelled.
        notifyIfInstalled(status);

        // The body and env.url() are read at this point, so a later setEnv affects only reports
        // made after it.
        Call call = client().newCall(new Request.Builder().h(createBody(status, type)).l(env.url()).b());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.J()) {
                    response.m().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failed reports are dropped.
            }
        });

        // Cancelling only forwards to the enqueued call, and isCancelled reflects the call's own
        // state.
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

    private static void notifyIfInstalled(Status status) {
        if (status == Status.INSTALLED) {
            AndurilPatch.notifyPatchInstalled();
        }
    }


    private static RequestBody createBody(Status status, PatchType type) {
        String jsonString = new Gson().toJson(RequestEntity.create(status, type));
        RequestBody body = RequestBody.create(MediaType.d("application/json;charset=utf-8"), jsonString);
        return body;
    }

    /**
     * Looked up on each report, so the PRODUCTION check uses the env current at that moment.
     */
    private static OkHttpClient client() {
        return OkHttpFactory.newSdkClient(env == ReportEnv.PRODUCTION, false);
    }

    public static void setEnv(ReportEnv env) {
        if (env == null) {
            throw new IllegalArgumentException("ReportEnv == null");
        }
        Reporter.env = env;
    }

    public static void setPatchVersion(String version) {
        Reporter.version = version;
    }


    /**
     * Gson serializes these public fields under their SerializedName keys, so appBuildNumber goes
     * out as buildNo and releaseStatLabel as stat.
     */
    public static class RequestEntity {

        public RequestEntity(String appId, String appVersion, String appBuildNumber, String deviceId, String platform,
                             String patchType, String patchVersion, String type, int releaseStatLabel) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.appBuildNumber = appBuildNumber;
            this.deviceId = deviceId;
            this.platform = platform;
            this.patchType = patchType;
            this.patchVersion = patchVersion;
            this.type = type;
            this.releaseStatLabel = releaseStatLabel;
        }

        @SerializedName("appId")
        public String appId;

        @SerializedName("appVersion")
        public String appVersion;

        @SerializedName("buildNo")
        public String appBuildNumber;

        @SerializedName("deviceId")
        public String deviceId;

        @SerializedName("platform")
        public String platform;

        @SerializedName("patchType")
        public String patchType;

        @SerializedName("patchVersion")
        public String patchVersion;

        @SerializedName("type")
        public String type;

        @SerializedName("stat")
        public int releaseStatLabel;


        /**
         * Example: status INSTALLED with version code 42 yields stat 7 and buildNo "42"; platform
         * and type are always "Android" and "patch".
         */
        private static RequestEntity create(Status status, PatchType type) {
            return new RequestEntity(
                    Application.getPackageName(),
                    Application.getVersionName(),
                    String.valueOf(Application.getVersionCode()),
                    Device.getAppUUID(),
                    "Android",
                    type.getPatchType(),
                    version,
                    "patch",
                    status.label()

            );
        }
    }

}
