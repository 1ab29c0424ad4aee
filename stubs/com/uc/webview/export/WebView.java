// Stand-in for the UC WebView SDK's web view (UC browser engine, not served): a frame around the platform WebView.
package com.uc.webview.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * The UC web view, here always on its system core (core type 2): a frame that holds a platform
 * WebView and hands the page events to the UC clients set on it.
 */
public class WebView extends FrameLayout implements com.uc.webview.internal.interfaces.IWebViewOverride {

    public static final int CORE_TYPE_SYSTEM = 2;
    public static final int CORE_TYPE_U4 = 3;

    private final android.webkit.WebView core;
    /** The view the page's own listeners are set on. */
    protected final WebView mWebView;
    private final WebSettings settings;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();
    private boolean destroyed;

    public WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = this;
        core = new android.webkit.WebView(context);
        settings = new WebSettings(core.getSettings());
        addView(core, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        core.setWebViewClient(new CoreClient());
        core.setWebChromeClient(new CoreChromeClient());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static int getCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public int getCurrentViewCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    /** The platform WebView that shows the page. */
    public View getCoreView() {
        return core;
    }

    public WebSettings getSettings() { return settings; }
    public void setWebViewClient(WebViewClient client) { webViewClient = client == null ? new WebViewClient() : client; }
    public WebViewClient getWebViewClient() { return webViewClient; }
    public void setWebChromeClient(WebChromeClient client) { webChromeClient = client == null ? new WebChromeClient() : client; }
    public WebChromeClient getWebChromeClient() { return webChromeClient; }
    public void setDownloadListener(DownloadListener listener) { core.setDownloadListener(listener); }

    public void loadUrl(String url) { core.loadUrl(url); }
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) { core.loadUrl(url, additionalHttpHeaders); }
    public void loadData(String data, String mimeType, String encoding) { core.loadData(data, mimeType, encoding); }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void postUrl(String url, byte[] postData) { core.postUrl(url, postData); }
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        core.evaluateJavascript(script, resultCallback);
    }
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) { core.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { core.removeJavascriptInterface(name); }

    public String getUrl() { return core.getUrl(); }
    public String getOriginalUrl() { return core.getOriginalUrl(); }
    public String getTitle() { return core.getTitle(); }
    public int getProgress() { return core.getProgress(); }
    public boolean canGoBack() { return core.canGoBack(); }
    public void goBack() { core.goBack(); }
    public boolean canGoForward() { return core.canGoForward(); }
    public void goForward() { core.goForward(); }
    public void reload() { core.reload(); }
    public void stopLoading() { core.stopLoading(); }
    public void clearHistory() { core.clearHistory(); }
    public void clearCache(boolean includeDiskFiles) { core.clearCache(includeDiskFiles); }
    public void onPause() { core.onPause(); }
    public void onResume() { core.onResume(); }
    public boolean isDestroied() { return destroyed; }

    // The engine's own handling of view events (IWebViewOverride), which subclasses may extend.

    public static class FindListener {
        public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) { }
    }

    public static class VisualStateCallback {
        public void onComplete(long requestId) { }
    }

    /** Carries the web view made for a new window. */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) { this.webView = webView; }

        public synchronized WebView getWebView() { return webView; }
    }

    public void destroy() {
        destroyed = true;
        removeView(core);
        core.destroy();
    }

    private class CoreClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            webViewClient.onLoadResource(WebView.this, url);
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            webViewClient.doUpdateVisitedHistory(WebView.this, url, isReload);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
            webViewClient.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                final android.webkit.WebResourceRequest request) {
            java.util.HashMap<String, String> headers = request.getRequestHeaders() == null
                    ? new java.util.HashMap<>() : new java.util.HashMap<>(request.getRequestHeaders());
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this,
                    new WebResourceRequest(request.getMethod(), headers, request.getUrl(), request.isForMainFrame(),
                            request.isRedirect()));
            return response == null ? null : response.toPlatform();
        }
    }

    private class CoreChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            webChromeClient.onShowCustomView(view, callback::onCustomViewHidden);
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            return webChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            webChromeClient.onHideCustomView();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                final android.webkit.WebChromeClient.FileChooserParams params) {
            return webChromeClient.onShowFileChooser(WebView.this, filePathCallback, new WebChromeClient.FileChooserParams() {
                @Override public int getMode() { return params.getMode(); }
                @Override public String[] getAcceptTypes() { return params.getAcceptTypes(); }
                @Override public boolean isCaptureEnabled() { return params.isCaptureEnabled(); }
                @Override public CharSequence getTitle() { return params.getTitle(); }
                @Override public String getFilenameHint() { return params.getFilenameHint(); }
                @Override public android.content.Intent createIntent() { return params.createIntent(); }
            });
        }
    }
}
