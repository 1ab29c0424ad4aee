/*
 * Builds the form fields the IM login-token endpoint expects and, in one path, posts them and
 * turns the JSON reply into an EIMAuthToken. createTokenBody and requestTokenBody gather the same
 * ten fields from package info, the current industry and app-name types and the clock.
 * createTokenBody puts them into a RequestTokenBody object, and requestTokenBody puts them into an
 * OkHttp form body. requestToken sends fixed field values plus the current role code, and reports
 * its result only through the callback.
 */
package me.ele.im.limoo.network;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.user.EIMAuthToken;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppUtils;
import me.ele.im.uikit.EIMServiceProvider;
import me.ele.im.uikit.network.EIMHttpService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenHelper {


    public static EIMHttpService service = EIMServiceProvider.getInstance().getHttpService();

    /**
     * Fields come from the app's package name and version, the current IndustryTypeManager and
     * AppNameTypeManager types, and EIMClient's device id. startTime is the current millisecond
     * count as a decimal string, so a clock reading of 1234 becomes "1234". curId goes into
     * userId.
     */
    public static RequestTokenBody createTokenBody(Context context, String curId, String userTypeCode) {
        String packageName = AppUtils.getPackageName(context);
        String versionName = AppUtils.getVersionName(context);
        String industryType = IndustryTypeManager.getInstance().getCurrentType().name;
        String appName = AppNameTypeManager.getInstance().getCurrentType().name;
        String deviceId = EIMClient.getDeviceId();
        RequestTokenBody tokenBody = new RequestTokenBody();
        tokenBody.sourceApp = packageName;
        tokenBody.startTime = System.currentTimeMillis() + "";
        tokenBody.domain = "example";
        tokenBody.sysType = "ANDROID";
        tokenBody.appName = appName;
        tokenBody.appVersion = versionName;
        tokenBody.industryType = industryType;
        tokenBody.userTypeCode = userTypeCode;
        tokenBody.deviceId = deviceId;
        tokenBody.userId = curId;
        return tokenBody;
    }

    /**
     * The call is enqueued and this method returns at once. The caller learns the outcome only
     * through callback, which OkHttp invokes on its own worker thread. curRoleCode is sent as
     * userId, while userTypeCode comes from EIMUserManager's current role code.
     */
    public static void requestToken(String curRoleCode, final EIMRequestCallback<EIMAuthToken> callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("sourceApp", "ANDROID")
                .add("startTime", System.currentTimeMillis() + "")
                .add("domain", "example")
                .add("sysType", "ANDROID")
                .add("appName", "EXAMPLE")
                .add("appVersion", "1.0.1")
                .add("industryType", "TAKEOUT")
                .add("userTypeCode", EIMUserManager.INT().getCurRoleCode())
                .add("deviceId", "<DEVICE_ID>")
                .add("userId", curRoleCode)
                .build();

        Request request = new Request.Builder()
                .url("https://restapi.example/im.api/im/getLoginToken")
                .addHeader("Cookie", "SID=<SESSION_ID>; USERID=<USER_ID>")
                .post(requestBody)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report an empty error code and the exception message.
                Log.d("eimsdk", "onFailure: " + e.getMessage());
                callback.onFailed("", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole and decoded with the platform default charset. The status
                // code is not checked, so a non-JSON error body ends up in the JSONException
                // branch.
                final String resultStr = new String(response.body().bytes());

                try {
                    JSONObject resultJson = new JSONObject(resultStr);
                    // Both keys must be present. If either is missing, getString throws and the
                    // callback gets onFailed instead of onSuccess.
                    String token = resultJson.getString("imPaaS2LoginToken");
                    String refreshToken = resultJson.getString("imPaaS2LoginRefreshToken");
                    callback.onSuccess(new EIMAuthToken(token, refreshToken));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("", e.getMessage());
                }
            }
        });
    }

    /**
     * Takes the same fields as createTokenBody but returns a ready form body. deviceId and
     * userTypeCode come from the caller rather than EIMClient, and curRoleCode becomes userId.
     */
    public static RequestBody requestTokenBody(Context context, String curRoleCode, String userTypeCode, String deviceId) {
        String packageName = AppUtils.getPackageName(context);
        String versionName = AppUtils.getVersionName(context);
        String industryType = IndustryTypeManager.getInstance().getCurrentType().name;
        String appName = AppNameTypeManager.getInstance().getCurrentType().name;
        return new FormBody.Builder()
                .add("sourceApp", packageName)
                .add("startTime", System.currentTimeMillis() + "")
                .add("domain", "example")
                .add("sysType", "ANDROID")
                .add("appName", appName)
                .add("appVersion", versionName)
                .add("industryType", industryType)
                .add("userTypeCode", userTypeCode)
                .add("deviceId", deviceId)
                .add("userId", curRoleCode)
                .build();
    }

}
