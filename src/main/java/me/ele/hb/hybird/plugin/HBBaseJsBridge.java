/*
 * Handles the web action "openWindow" by reading a "url" field from the JSON params and handing it
 * to HyBirdRouter with the plugin's context. Empty params or malformed JSON take the callback's
 * failure path.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import org.json.JSONException;
import org.json.JSONObject;

import app.hybird.router.HyBirdRouter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBBaseJsBridge extends WVApiPlugin {

    private void openWindow(String params, WVCallBackContext callback) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                // optString returns an empty string when "url" is missing, and that empty value is
                // still passed to openUrl.
                String url = object.optString("url");
                HyBirdRouter.openUrl(mContext, url);
                callback.t();
            } catch (JSONException e) {
                // Only JSONException is caught here, so an exception thrown by openUrl leaves this
                // method.
                e.printStackTrace();
                callback.d();
            }
        } else {
            callback.d();
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (TextUtils.equals(action, "openWindow")) {
            openWindow(params, callback);
            return true;
        }
        return false;
    }
}
