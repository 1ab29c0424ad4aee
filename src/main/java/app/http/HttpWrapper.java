/*
 * Singleton NetTask that prepares each request before sending it. doRequest can first reset the
 * foreground activity's delegate. It then adds token cookies, makes the URL absolute, and signs
 * the form parameters with a timestamp and a SHA-1 hash before sending. The request goes to
 * sendRequest when there are no headers and to sendRequestWithParams when there are.
 * buildPostParams supplies the common device and app fields for callers.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ut.device.UTDevice;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.env.AppConfig;
import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.BaseActivity2;
import app.lifecycle2.ForegroundActivityTracker;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.CookieHelper;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.HashUtil;
import okhttp3.Callback;
import okhttp3.Cookie;
import storage.UserPreferences;
import tracking.PaganiniHelper;
import session.UserSession;

public class HttpWrapper extends NetTask {

    /**
     * Static and mutable. The five-argument sendRequest passes it as the last flag.
     */
    public static boolean cancelOnRequest = true;

    private FormParams addSignature(FormParams formParams) {
        // The timestamp is in whole seconds. For example, 12345 ms becomes 12. It is added before
        // signing, so it is part of the signed string.
        formParams.putLong("push_time", System.currentTimeMillis() / 1000);
        if (!CommonUtils.isTextEmpty(formParams.toString())) {
            // The parameters are sorted and joined, and the SHA-1 hex digest of that string is
            // stored under "sign". Nothing is added when either string is empty.
            String signatureStr = CommonUtils.sortAndJoin(formParams.toStringArray());
            if (!CommonUtils.isTextEmpty(signatureStr))
                formParams.put("sign", HashUtil.sha1Hex(signatureStr));
        }
        return formParams;
    }

    /**
     * Never returns null. If any field throws, the partly filled params are discarded and a fresh
     * empty FormParams is returned.
     */
    public static FormParams buildPostParams() {
        FormParams formParam = null;
        try {
            formParam = new FormParams();
            formParam.put("os", CommonUtils.getOsVersion());
            formParam.put("model", CommonUtils.getDeviceModel());
            formParam.put("cuid", UTDevice.getUtdid(ApplicationHolder.getApplication()));
            formParam.put("x-utdid", UTDevice.getUtdid(ApplicationHolder.getApplication()));
            formParam.put("x-umt", PaganiniHelper.getUmidToken());
            formParam.put("appid", "YOUR_APP_ID");
            formParam.put("from", "na-android");
            formParam.put("screen", CommonUtils.getScreenSize());
            formParam.put("version", CommonUtils.getAppVersion());
            formParam.put("sendorder_shop_id", UserSession.getInstance().getShopId());
            // eleSid is included only when the cookie helper holds a non-empty session id.
            if (!TextUtils.isEmpty(CookieHelper.getInstance().getSessionId())) {
                formParam.put("eleSid", CookieHelper.getInstance().getSessionId());
            }
        } catch (Throwable e) {
            Log.e("HttpWrapper", "buildPostParams", e);
            formParam = new FormParams();
        }

        return formParam;
    }

    public void doRequest(String url, Map<String, String> headers, FormParams params, FormParams extraCookiesParams, Callback callBack, boolean isBackgroundTask, boolean allowCache) {
        // The foreground activity's delegate is reset only when allowCache is true and the
        // callback is an HttpCallBack.
        if (allowCache && callBack != null && callBack instanceof HttpCallBack) {
            cancelPendingRequests();
        }
        // Token cookies are added before every request, so tokens refreshed by the last response
        // are used.
        addTokenCookies();
        String mUrl;
        // URLs starting with "http" are used as given. Others get the configured base URL
        // prefixed, and a null url is appended as the text "null".
        if (url != null && url.startsWith("http")) {
            mUrl = url;
        } else {
            mUrl = AppConfig.getInstance().getBaseUrl() + url;
        }

        if (params != null) {
            if (params.getParams() != null) {
                for (String key : params.getParams().keySet()) {
                    params.remove(key);
                }
            }
            // sign with the temporary key, which is removed again before sending
            params.put("key", "YOUR_SIGN_KEY");
            params = addSignature(params);
            params.remove("key");
            if (params.getParams() != null) {
                for (String key : params.getParams().keySet()) {
                    params.put(key, params.getParams().get(key));
                }
            }
            params.clear();
        }
        if (headers == null) {
            sendRequest(mUrl, extraCookiesParams, params, callBack, url, isBackgroundTask);
        } else {
            sendRequestWithParams(mUrl, headers, extraCookiesParams, params, callBack, url, isBackgroundTask);
        }
    }


    protected void addTokenCookies() {
        Cookie.Builder builder = new Cookie.Builder();
        // Both tokens must be non-empty. Neither cookie is added if one of them is missing.
        if (!TextUtils.isEmpty(UserPreferences.getInstance().getMerchantToken()) && !TextUtils.isEmpty(UserPreferences.getInstance().getMerchantRefreshToken())) {
            String domain = AppConfig.getInstance().getDomain();
            Cookie token = builder.domain(domain).path("/").name("merchant_refresh_token").value(UserPreferences.getInstance().getMerchantRefreshToken()).build();
            // One builder is reused for both cookies. The second build overwrites the name and
            // value, and the domain and path are the same for both.
            Cookie accessToken = builder.domain(domain).path("/").name("merchant_token").value(UserPreferences.getInstance().getMerchantToken()).build();
            addCookie(token);
            addCookie(accessToken);
        }
    }

    public void cancelPendingRequests() {
        Activity activity = ForegroundActivityTracker.getTopActivity();
        if (activity != null && ForegroundActivityTracker.getTopActivity() instanceof BaseActivity2){
            BaseActivity2 baseActivity = (BaseActivity2)ForegroundActivityTracker.getTopActivity();
            if(DeviceUtil2.isActivityAlive(baseActivity)){
                // Only a live foreground BaseActivity2 is reset.
                baseActivity.resetDelegate();
            }
        }
    }


    private HttpWrapper() {
        super(false);
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and the JVM's
     * class initialisation makes that thread-safe.
     */
    private static class SingletonHolder {
        private static HttpWrapper instance = new HttpWrapper();
    }

    public static HttpWrapper getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected Context getContext() {
        return ApplicationHolder.getApplication();
    }

    @Override
    protected boolean verifyHost(String hostName, SSLSession session) {
        // Hostname checks use the platform's default HttpsURLConnection verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }

    public void sendRequest(final String url, final FormParams params,
                            final FormParams extraParams, final Callback callback, final boolean refreshUI) {
        sendRequestWithExtra(url, params, extraParams, callback, refreshUI, cancelOnRequest);

    }

    public void sendRequest(final String url, final FormParams params, final FormParams extraParams,
                            final Callback callback, final boolean refreshUI, final boolean isBackgroundTask) {
        sendRequestWithExtra(url, params, extraParams, callback, refreshUI, isBackgroundTask);
    }

    public void sendRequestWithExtra(String url, final FormParams params,
                                     final FormParams extraParams, final Callback callback, final boolean refreshUI, final boolean isBackgroundTask) {
        doRequest(url, null, params, extraParams, callback, refreshUI, isBackgroundTask);
    }
}
