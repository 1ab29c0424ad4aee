/*
 * Bridges four page-control actions from web content to the screen that hosts it: hooking the
 * native back action, setting the page title, showing or hiding the navigation bar, and popping
 * the page. execute dispatches by action name to a private handler. Each handler acts only through
 * the plugin's context cast to WebHostCallback, so these actions take effect only when the host
 * context implements that interface. Params arrive as JSON strings, parsed with org.json in most
 * handlers and with fastjson in pop. Each method first offers the call to the static surgeon hook
 * under its own key and skips its body when the hook takes it.
 */
package me.ele.hb.hybird.plugin;

import app.dialog.WebHostCallback;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.util.HybridLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WebAppInterface extends WVApiPlugin {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "WebAppInterface";

    public WebAppInterface() {
    }

    /**
     * Takes no params. When the context is not a WebHostCallback it ends with
     * callback.e(WVResult.g) instead of callback.t().
     */
    private void enableHookNativeBack(WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, callback});
            return;
        }
        Context context = this.mContext;
        if (context instanceof WebHostCallback) {
            ((WebHostCallback) context).enableHookNativeBack();
            callback.t();
        } else {
            callback.e(WVResult.g);
        }

    }

    /**
     * Passes an optional data string to the web view, then navigates: goBack is tried first, and
     * finishPage runs only when goBack returns false. A missing data key, empty params or a parse
     * failure leaves result null, which is still handed to setDataOnActive, so the pop goes ahead
     * even with bad params. For example, {"data":"ok"} passes "ok", while "not json" logs the
     * exception and passes null.
     */
    private void pop(String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, params, callback});
            return;
        }
        Context context = this.mContext;
        if (context instanceof WebHostCallback) {
            WebHostCallback webHostCallback = (WebHostCallback) context;
            String result = null;
            if (!TextUtils.isEmpty(params)) {
                try {
                    result = JSON.parseObject(params).getString("data");
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                }
            }
            mWebView.setDataOnActive(result);
            if (!webHostCallback.goBack()) {
                webHostCallback.finishPage();
            }
            callback.t();
        } else {
            callback.d();
        }
    }

    /**
     * A missing title key gives an empty string from optString, which is still passed to
     * setPageTitle. Unlike setNaviBarHidden, a context that is not a WebHostCallback still reaches
     * callback.t(); only empty params or invalid JSON lead to callback.d().
     */
    private void setCustomPageTitle(String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, params, callback});
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramObj = new JSONObject(params);
                String title = paramObj.optString("title");
                Context context = this.mContext;
                if (context instanceof WebHostCallback) {
                    WebHostCallback webHostCallback = (WebHostCallback) context;
                    webHostCallback.setPageTitle(title);
                }

                callback.t();
            } catch (JSONException e) {
                HybridLog.logThrowable(TAG, e);
                callback.d();
            }
        } else {
            callback.d();
        }

    }

    private void setNaviBarHidden(String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, params, callback});
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramObj = new JSONObject(params);
                String hidden = paramObj.optString("hidden");
                Context context = this.mContext;
                if (context instanceof WebHostCallback) {
                    WebHostCallback webHostCallback = (WebHostCallback) context;
                    // Only a value reading "0" or "1" changes the bar. Anything else, such as a
                    // missing key or true, changes nothing but still reaches callback.t().
                    if ("0".equals(hidden)) {
                        webHostCallback.showNaviBar();
                    } else if ("1".equals(hidden)) {
                        webHostCallback.hideNaviBar();
                    }

                    callback.t();
                } else {
                    callback.d();
                }
            } catch (JSONException e) {
                HybridLog.logThrowable(TAG, e);
                callback.d();
            }
        } else {
            callback.d();
        }

    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, action, params, callback});
        }
        // Action names must match exactly. Unknown names fall through to false, so the action
        // counts as not handled.
        if (TextUtils.equals(action, "enableHookNativeBack")) {
            this.enableHookNativeBack(callback);
            return true;
        } else if (TextUtils.equals(action, "setCustomPageTitle")) {
            this.setCustomPageTitle(params, callback);
            return true;
        } else if (TextUtils.equals(action, "setNaviBarHidden")) {
            this.setNaviBarHidden(params, callback);
            return true;
        } else if ("pop".equals(action)) {
            this.pop(params, callback);
            return true;
        } else {
            return false;
        }
    }
}
