/*
 * Static helpers for the WebView classes: JSON reads that tolerate null, a check that an intent
 * resolves before it is started, and ready-made status objects. The two string constants are the
 * query parameter and value that changePageForResult appends to a URL.
 */
package com.baidu.lbs.uilib.websdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView 工具方法
 */
public class WebViewUtils {
    public static final int TO_WEBVIEW_REQUEST = 522;
    public static final String START_ACTIVITY_FOR_RESULT_CODE = "1";
    public static final String CHANGE_PAGE_FOR_RESULT = "setResult";

    /**
     * Returns "" rather than null when json or key is missing. optString also yields "" for an
     * absent key, so callers can compare the result without null checks.
     */
    public static String getValue(JSONObject json, String key) {
        if (json != null && !TextUtils.isEmpty(key)) {
            return json.optString(key);
        }
        return "";
    }

    /**
     * Returns null when json is null, key is empty, or the value is absent or not an object; the
     * JSONException is printed, not thrown.
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject jsonObject = null;
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject = json.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * True when at least one activity resolves the intent, so callers can skip startActivity when
     * nothing can handle it.
     */
    public static boolean isIntentAvailable(Context context, Intent intnet) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intnet, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * Builds {"status":1}; getFailureResult builds {"status":0} the same way.
     */
    public static JSONObject getSuccessResult() {
        JSONObject successJson = new JSONObject();
        try {
            successJson.put("status", 1);
        } catch (Exception e) {
            // ignore
        }
        return successJson;
    }

    public static JSONObject getFailureResult() {
        JSONObject failureJson = new JSONObject();
        try {
            failureJson.put("status", 0);
        } catch (Exception e) {
            // ignore
        }
        return failureJson;
    }


}
