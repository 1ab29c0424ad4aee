/*
 * Static helpers for the transfer login flow. They read JSON fields from the string returned by
 * AppInfo.a().i(), cut the last two host labels from a URL, pick a gateway address from an "env"
 * query parameter, check the installed app and its version through ApkVerifyTool, and test for a
 * Wi-Fi connection. Most of the parsing helpers catch their own exceptions and return an empty
 * string, so callers should treat "" as "not found" and not expect an exception.
 */
package com.alipay.mobile.transfer.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.android.phone.inside.common.info.AppInfo;
import com.alipay.android.phone.inside.common.info.DeviceInfo;
import com.alipay.android.phone.inside.commonbiz.util.ApkVerifyTool;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.mobile.transfer.Constant;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class TransferCommonUtil {
    private final static  String TAG = "TransferCommonUtil";

    private static Map<String, String> maps = new HashMap<String, String>();

    /**
     * If the string is not valid JSON, or lacks "bizFrom", the result is "". The value is logged
     * either way.
     */
    public static String getBizFrom() {
        String bizFrom = "";
        String tmp = AppInfo.a().i();
        try {
            JSONObject jsonObject = new JSONObject(tmp);
            bizFrom = jsonObject.optString("bizFrom", "");
        } catch (Exception exception) {
            LoggerFactory.f().b(TAG, "getBizFrom error:" + exception.toString());
        }
        LoggerFactory.f().b(TAG, "getBizFrom bizFrom:" + bizFrom);
        return bizFrom;
    }

    /**
     * A malformed URL is caught here and leaves the result as "", the same result getDomainName
     * gives for a host it cannot split.
     */
    public static String getDomainFromUrl(String url) {
        String domainUrl = "";
        try {
            URL test = new URL(url);
            domainUrl = getDomainName(test);
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
        }
        LoggerFactory.f().b(TAG, "");
        return domainUrl;
    }

    /**
     * Keeps the last two dot-separated labels of the host, so "a.b.example.org" gives
     * "example.org". A host with no dot, such as "localhost", splits into one element. Reading
     * str[length - 2] then throws, the exception is caught, and "" is returned.
     */
    public static String getDomainName(URL url) {
        String domain = "";
        try {
            String host = url.getHost();
            String[] str = host.split("\\.");
            int length = str.length;
            domain = str[length - 2] + "." + str[length - 1];
        } catch (Exception exception) {
            LoggerFactory.f().b(TAG, "transfer info getDomain error :" + exception.toString());
        }
        return domain;
    }

    // Picks the gateway address from the first "env" parameter of the query string.
    public static String getMGW(String externParams) {
        String mGW = "";
        try {
            if (!TextUtils.isEmpty(externParams)) {
                // When there is no "?", indexOf returns -1, so the substring starts at 0 and the
                // whole string is parsed as the query.
                externParams = externParams.substring(externParams.indexOf("?") + 1);
                String[] tempNV = externParams.split("&");
                String tmpEnv = "";
                for (int i = 0; i < tempNV.length; i++) {
                    if (tempNV[i].startsWith("env")) {
                        // Skips the four characters of "env=". For "x?a=1&env=pre" the value is
                        // "pre", which gives the pre gateway. A parameter that is exactly "env" is
                        // too short, so substring throws, and the catch leaves mGW as "".
                        tmpEnv = tempNV[i].substring(4);
                        if ("dev".equals(tmpEnv)) {
                            mGW = "http://mobilegw.stable.example";

                        } else if ("test".equals(tmpEnv)) {
                            mGW = "http://mobilegw.test.example";
                        } else if ("pre".equals(tmpEnv)) {
                            mGW = "https://mobilegwpre.example";
                        } else if ("online".equals(tmpEnv)) {
                            mGW = "https://mobilegw.example";
                        }
                        // Only the first parameter starting with "env" is used. If its value is
                        // not one of the four known names, the result stays "" and later
                        // parameters are ignored.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LoggerFactory.f().b(TAG, "transfer login getMGW error" + e.toString());
        }
        LoggerFactory.f().b(TAG, "transfer login getMGW str:" + mGW);
        return mGW;
    }

    /**
     * Works like getBizFrom but reads "appId", and returns "" on bad JSON or a missing key.
     */
    public static String getTransferAppId() {
        String appId = "";
        String tmp = AppInfo.a().i();
        try {
            JSONObject jsonObject = new JSONObject(tmp);
            appId = jsonObject.optString("appId", "");
        } catch (Exception e) {
            LoggerFactory.f().b(TAG, "getTransferAppId error:" + e.toString());

        }
        LoggerFactory.f().b(TAG, "getTransferAppId appId:" + appId);
        return appId;
    }

    public static boolean isAlipayAppInstalled(Context context) {
        boolean alipayInstalled = false;
        try {
            alipayInstalled = ApkVerifyTool.a(context);
        } catch (Throwable throwable) {
            TransferLogUtil.error(TAG,"isAlipayAppInstalled ex"+throwable.toString());
        }
        return alipayInstalled;
    }

    public static boolean isSupportTransfer(Context context) {
        // This call sits outside any try, so an exception from ApkVerifyTool.b reaches the caller.
        // Only the check inside isAlipayAppInstalled is guarded. Both the install check and the
        // version check must pass.
        int versionCode = ApkVerifyTool.b(context);
        return isAlipayAppInstalled(context) &&  versionCode >= Constant.MIN_VERSION_CODE;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
        // When no network is active, info is null and the method returns false. Any non-Wi-Fi
        // network type also gives false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getIMEI() {
        return DeviceInfo.a().n();
    }

    public static String getProductId() {
        return AppInfo.a().e();
    }

    public static String getProductVersion() {
        return AppInfo.a().g();
    }

    public static String getUtdid() {
        return DeviceInfo.a().d();
    }

    public static String getUuid() {
        // Returns a new random value on every call, so calls never return a shared or cached ID.
        return UUID.randomUUID().toString();
    }

}
