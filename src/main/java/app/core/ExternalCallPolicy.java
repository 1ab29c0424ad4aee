package app.core;

import webview.JsWebView;

import android.content.Context;

/**
 * external call policy interface
 */
public interface ExternalCallPolicy {
    /**
     * Readiness is left to the implementation; this interface imposes no order between its calls.
     */
    boolean isReady();

    boolean isAllowed(boolean restore);

    /**
     * @param context  current context
     * @param webView  <code>JsWebView</code> of the caller
     * @param callback callback url
     */
    boolean requestPermission(Context context, JsWebView webView, String callback);

    void reset();
}
