/*
 * Sends a fire-and-forget upgrade status report as a JSON POST. reportStatus asks
 * ReportBody.fromStatus to combine the caller's bundle version and build with the installed app's
 * identity and the status label. Gson serialises that object and OkHttp sends it asynchronously to
 * the URL of the static environment. The response is discarded, and the returned handle can only
 * cancel the request in flight. The static environment selects both the target URL and the
 * production flag passed when the client is built.
 */
package app.upgrade;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import app.download2.CancelHandle;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;
import me.ele.upgrademanager.report.ReportEnv;
import me.ele.upgrademanager.report.Status;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpgradeReporter {
    /**
     * Read on every call by reportStatus and createClient, so the URL and the client flag always
     * come from the same environment value.
     */
    private static ReportEnv environment = ReportEnv.PRODUCTION;

    public static CancelHandle reportStatus(Status status, String currentBundleVersion, String currentBundleBuild) {
        // Rejected up front because fromStatus calls status.label(), and no request should be
        // built for a missing status.
        if (status == null) {
            throw new IllegalArgumentException("status == null");
        }

        // A fresh client is built for every report; the Call is kept in a final local so the
        // returned handle cancels this exact request.
        final Call call = createClient()
                .newCall(new Request.Builder()
                        .post(buildRequestBody(status, currentBundleVersion, currentBundleBuild))
                        .url(environment.url())
                        .build());

        // enqueue returns at once and runs the request on OkHttp's dispatcher threads, so the
        // caller never waits for the network.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ignore
                if (response != null && response.body() != null) {
                    // The body is closed only to release the connection; the status code and
                    // content are never inspected.
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // ignore
            }
        });

        return new CancelHandle() {
            @Override
            public void cancel() {
                // Cancelling after the call has finished has no effect under OkHttp's Call
                // contract.
                call.cancel();
            }
        };
    }

    private static RequestBody buildRequestBody(Status status, String currentBundleVersion, String currentBundleBuild) {
        ReportBody requestBody = ReportBody.fromStatus(status, currentBundleVersion, currentBundleBuild);
        Gson gson = new Gson();
        String content = gson.toJson(requestBody);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content);
    }

    private static OkHttpClient createClient() {
        // The first flag is true only for PRODUCTION; the second is always false here.
        return OkHttpFactory.newSdkClient(environment == ReportEnv.PRODUCTION, false);
    }

    /**
     * The SerializedName keys fix the JSON field names, so renaming a Java field does not change
     * the wire format.
     */
    public static class ReportBody {
        @SerializedName("appId")
        public String appId;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("buildNo")
        public String buildNo;
        @SerializedName("localAppVersion")
        public String localAppVersion;
        @SerializedName("localAppBuildNo")
        public String localAppBuildNo;
        @SerializedName("deviceId")
        public String deviceId;
        @SerializedName("platform")
        public String platform;
        @SerializedName("type")
        public String type;
        @SerializedName("stat")
        public int stat;

        public ReportBody(String appId,
                          String appVersion,
                          String buildNo,
                          String localAppVersion,
                          String localAppBuildNo,
                          String deviceId,
                          String platform,
                          String type,
                          int stat) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.buildNo = buildNo;
            this.localAppVersion = localAppVersion;
            this.localAppBuildNo = localAppBuildNo;
            this.deviceId = deviceId;
            this.platform = platform;
            this.type = type;
            this.stat = stat;
        }

        /**
         * The bundle version arguments fill appVersion and buildNo, while localAppVersion and
         * localAppBuildNo come from the installed app. For example, a status whose label is 2 with
         * bundle version 1.2 and build 45 serialises as
         * {"appVersion":"1.2","buildNo":"45",...,"platform":"Android","type":"upgrade","stat":2}.
         */
        private static ReportBody fromStatus(Status status, String currentBuildVersion, String currentBuildNo) {
            return new ReportBody(
                    Application.getPackageName(),
                    currentBuildVersion,
                    currentBuildNo,
                    Application.getVersionName(),
                    String.valueOf(Application.getVersionCode()),
                    Device.getAppUUID(),
                    "Android",
                    "upgrade",
                    status.label());
        }
    }
}
