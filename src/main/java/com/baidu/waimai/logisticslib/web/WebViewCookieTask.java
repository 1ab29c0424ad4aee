/*
 * Writes login, app and device cookies into the WebView CookieManager for one URL and then
 * notifies a listener. onPreExecute prepares CookieSyncManager and CookieManager on the calling
 * thread, and doInBackground only waits 200 ms. onPostExecute runs back on the main thread: it
 * sets eleven cookies across three domains, syncs them and calls OnCookieSetListener.
 * CommonUtil.isOnline, read at that moment, decides whether production or test domains are used.
 */
package com.baidu.waimai.logisticslib.web;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.logisticslib.utils.Util;

public class WebViewCookieTask extends AsyncTask<Void, Void, Void> {

    private String app_id;
    private String api_source;
    private final boolean is_online;
    private String userRefreshToken;
    private String userToken;
    private final String phone;
    private Context mContext;
    private String mUrl;

    private OnCookieSetListener mListener;

    public WebViewCookieTask(String app_id, String api_source, boolean is_online,
                             Context mContext, String h5Url, String userRefreshToken, String userToken, String phone,
                             OnCookieSetListener mListener) {
        this.app_id = app_id;
        this.api_source = api_source;
        this.is_online = is_online;
        this.userRefreshToken = userRefreshToken;
        this.userToken = userToken;
        this.phone = phone;
        this.mContext = mContext;
        this.mUrl = h5Url;
        this.mListener = mListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        CookieSyncManager.createInstance(mContext);
        // mCookieManager is assigned only here, so onPostExecute depends on onPreExecute having
        // run first, which AsyncTask ensures when the task is started with execute.
        mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The background step only sleeps 200 ms. If it is interrupted, the trace is printed
            // and the task still goes on to onPostExecute.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // When online, both auth domains use the production auth host and platform_domain is
        // PARAM_PROD_DOMAIN. When offline, the refresh and user token cookies go to
        // WMUSS_OFFLINE_DOMAIN, the from, appid and source cookies go to WMUSS_DOMAIN, and the pt_
        // cookies go to PARAM_TEST_DOMAIN.
        String wmpass_domain = CommonUtil.isOnline ? "auth.platform.example" : WebSdkNetUtils.Domain.WMUSS_OFFLINE_DOMAIN;
        String wmss_domain = CommonUtil.isOnline ? "auth.platform.example" : WebSdkNetUtils.Domain.WMUSS_DOMAIN;
        String platform_domain = CommonUtil.isOnline?PARAM_PROD_DOMAIN:PARAM_TEST_DOMAIN;

        // Each cookie is scoped by its domain attribute, not by mUrl. The same token values are
        // also sent as pt_token and pt_refreshtoken for the platform domain.
        mCookieManager.setCookie(mUrl, getCookie(PARAM_USER_REFRESH_TOKEN, userRefreshToken, wmpass_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_USRE_TOKEN, userToken, wmpass_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_FROM, "na-android", wmss_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_APP_ID, app_id, wmss_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_SOURCE, api_source, wmss_domain));

        mCookieManager.setCookie(mUrl, getCookie(PARAM_PT_PHONE, phone, platform_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_PT_OS, "android" + Util.getOsVersion(), platform_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_PT_VERSION, Util.getVersion(mContext), platform_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_PT_DEVICE, Util.getDeviceModel(), platform_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_PT_TOKEN, userToken, platform_domain));
        mCookieManager.setCookie(mUrl, getCookie(PARAM_PT_REFRESHTOKEN, userRefreshToken, platform_domain));

        // Flushes the cookies set above to storage before the listener is told they are ready.
        CookieSyncManager.getInstance().sync();

        if (mListener != null) {
            mListener.onCookieSet();
        }

    }

    private String getCookie(String key, String value, String domain) {
        // For example, key source, value knight-android and domain platform.example give
        // source=knight-android;domain=platform.example;path=/. A null value is formatted as the
        // text null.
        String cookieString = String.format(key + "=%s", value)
                + String.format(";domain=%s", domain)
                + String.format(";path=%s", "/");
        return cookieString;
    }

    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_PT_PHONE = "pt_phone";
    public static final String PARAM_PT_OS = "pt_os";
    public static final String PARAM_PT_VERSION = "pt_version";
    public static final String PARAM_PT_DEVICE = "pt_device";

    public static final String PARAM_WMUSS = "WMUSS";
    public static final String PARAM_WMSTOKEN = "WMSTOKEN";
    public static final String PARAM_WMPTOKEN = "WMPTOKEN";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_APP_ID = "appid";
    public static final String PARAM_USER_REFRESH_TOKEN = "user_refresh_token";
    public static final String PARAM_USRE_TOKEN = "user_token";
    public static final String PARAM_PT_TOKEN="pt_token";
    public static final String PARAM_PT_REFRESHTOKEN="pt_refreshtoken";
    public static final String PARAM_TEST_DOMAIN = "platform-test.example";
    public static final String PARAM_PROD_DOMAIN = "platform.example";
    private CookieManager mCookieManager;
}
