// Stand-in for WindVane's JS bridge plugin base under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import webview.JsWebView;

/**
 * A plugin a page calls by name. One instance serves one web view; it gets the view's context and
 * the view itself before its first call.
 */
public abstract class i_2 {

    protected Context mContext;
    protected JsWebView mWebView;

    public void initialize(Context context, JsWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract boolean execute(String action, String params, l_2 callback);

    /** Runs one call; a throwing plugin answers the page with a failure instead. */
    public boolean executeSafe(String action, String params, l_2 callback) {
        try {
            return execute(action, params, callback);
        } catch (Throwable t) {
            Log.e("WVApiPlugin", "execute " + action + " failed", t);
            if (callback != null) {
                callback.error(new WVResult(WVResult.FAIL));
            }
            return true;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
