/*
 * Tracks the live WebViewAdapter2 instances in registration order and reports their count to
 * ThreadWatchdog after each add or remove. Callers get copies of the list, which findWebViewByHash
 * scans by hash code and showBestWebView scans newest first to pick the WebView to report.
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.sdk_glue.webkit.WebViewAdapter2;
import com.uc.webview.export.WebView;

import java.util.ArrayList;

import org.chromium.base.ThreadWatchdog;

public final class WebViewRegistry {
    /**
     * Set by the first registration; no method here clears it.
     */
    private boolean modified;
    private final ArrayList webViews = new ArrayList();

    public static WebViewRegistry getInstance() {
        return ExtensionManagerHolder.instance;
    }

    /**
     * ArrayList.remove drops only the first equal entry, so an adapter registered twice needs two
     * calls to leave the list.
     */
    public final void unregisterWebView(WebViewAdapter2 webViewAdapter2) {
        this.webViews.remove(webViewAdapter2);
        ThreadWatchdog.setWebviewCount(this.webViews.size());
    }

    /**
     * Duplicates are not checked, so each call adds one entry and raises the reported count.
     */
    public final void registerWebView(WebViewAdapter2 webViewAdapter2) {
        this.webViews.add(webViewAdapter2);
        ThreadWatchdog.setWebviewCount(this.webViews.size());
        this.modified = true;
    }

    /**
     * Returns a copy, so callers can iterate while views are registered or removed.
     */
    public final ArrayList getWebViews() {
        return new ArrayList(this.webViews);
    }

    /**
     * Works on the shared singleton rather than on a particular registry instance.
     */
    public static WebView findWebViewByHash(String hashText) {
        if (TextUtils.isEmpty(hashText)) {
            return null;
        }
        try {
            // A non-numeric string makes Long.valueOf throw NumberFormatException, which the catch
            // below turns into a null result.
            Long l = Long.valueOf(hashText);
            if (l == null) {
                return null;
            }
            for (Object item : ExtensionManagerHolder.instance.getWebViews()) {
                WebViewAdapter2 webViewAdapter2 = (WebViewAdapter2) item;
                WebView webView;
                if (webViewAdapter2 != null) {
                    webView = (WebView) webViewAdapter2.getOverrideObject();
                } else {
                    webView = null;
                }
                // The int hash code is widened to long for the comparison; for example "-1234"
                // matches a WebView whose hashCode is -1234, while a value outside the int range
                // never matches.
                if (webView != null && webView.hashCode() == l.longValue()) {
                    return webView;
                }
            }
        } catch (Throwable t) {
            // A malformed id or a failed lookup yields no match.
        }
        return null;
    }

    /**
     * The chosen WebView's hash code and URL, with z, are passed to f0_2.a; with no candidate it
     * receives 0 and the string "null".
     */
    public final void showBestWebView(boolean z) {
        int fallbackHash = 0;
        String fallbackUrl = "";
        // Walks from the most recently registered entry back; entries with a null URL are skipped.
        for (int size = this.webViews.size() - 1; size >= 0; size--) {
            WebViewAdapter2 webViewAdapter2 = (WebViewAdapter2) this.webViews.get(size);
            if (webViewAdapter2.getUrl() != null) {
                if (webViewAdapter2.getWebViewImpl().isShown()) {
                    org.chromium.base.f0_2.a(webViewAdapter2.getWebViewImpl().hashCode(), webViewAdapter2.getUrl(), z);
                    return;
                } else if (fallbackHash == 0) {
                    fallbackUrl = webViewAdapter2.getUrl();
                    fallbackHash = webViewAdapter2.getWebViewImpl().hashCode();
                }
            }
        }
        // Used only when no WebView with a URL was shown.
        if (fallbackHash != 0) {
            org.chromium.base.f0_2.a(fallbackHash, fallbackUrl, z);
        } else {
            org.chromium.base.f0_2.a(0, "null", z);
        }
    }

    public final boolean isModified() {
        return this.modified;
    }
}
