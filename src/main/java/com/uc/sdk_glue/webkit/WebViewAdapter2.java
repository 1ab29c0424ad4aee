/*
 * Wraps a WebViewAdapter view so it can be driven through the IWebView and IWebViewExtension
 * interfaces. The constructor builds the WebViewAdapter with this wrapper as its first argument
 * and registers the wrapper in WebViewRegistry; nearly every interface method then forwards to
 * that one view. Clients, listeners, messages and history lists are wrapped in adapter classes on
 * the way in or out. Settings, the snapshot requester and the extension client are created lazily
 * and kept in fields. URL loads pass through resolveUrl, which may prepend a scheme and runs
 * startup and timeout hooks first. A static flag brackets the first construction with
 * StartupController calls.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HitTestData;
import com.uc.aosp.android.webkit.UrlChecker;
import com.uc.sdk_glue.extension.ExtensionClientAdapter;
import com.uc.sdk_glue.extension.SnapshotRequester;
import com.uc.sdk_glue.extension.StartupController;
import com.uc.sdk_glue.extension.WebViewRegistry;
import com.uc.webkit.impl.MessagePortImpl;
import com.uc.webkit.impl.NavigationList;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.IBackForwardListListener;
import com.uc.webview.export.extension.ISoftKeyboardListener;
import com.uc.webview.export.extension.OnSoftKeyboardListener;
import com.uc.webview.export.extension.PrerenderHandler;
import com.uc.webview.export.extension.TextSelectionExtension;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.internal.interfaces.IImageInfoListener;
import com.uc.webview.internal.interfaces.IPrerenderHandler;
import com.uc.webview.internal.interfaces.ISnapshotRequestResult;
import com.uc.webview.internal.interfaces.ITopControlsListener;
import com.uc.webview.internal.interfaces.IWebSettingsExtension;
import com.uc.webview.internal.interfaces.IWebView;
import com.uc.webview.internal.interfaces.IWebViewExtension;
import com.uc.webview.internal.interfaces.IWebViewOverride;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.chromium.base.timing.PageLoadTimingKeys$Helper;

/**
 * Each instance owns one WebViewAdapter, assigned only in the constructor and never replaced, so
 * every forwarding method acts on the same view.
 */
public final class WebViewAdapter2 implements IWebView, IWebViewExtension {

    private WebViewAdapter webViewImpl = null;
    /**
     * Created by the first call to getSettingsExtension or getSettingsInner, then shared by both.
     */
    WebSettingsAdapter settingsAdapter = null;
    /**
     * Null until setOverrideObject is called; it is cast to WebView whenever chrome or page
     * clients are wrapped.
     */
    IWebViewOverride overrideObject = null;
    /**
     * Created by the first setClient call; until then the back-forward, inject-JS and
     * soft-keyboard setters have no effect.
     */
    private ExtensionClientAdapter clientExtension = null;
    /**
     * Built around webViewImpl on the first requestSnapshot(int, ...) call and reused afterwards.
     */
    private SnapshotRequester snapshotHandler = null;
    /**
     * Holds the latest wrapper made from a non-null chrome client; getWebChromeClient reads the
     * client back out of it.
     */
    private WebChromeClientAdapter chromeClientAdapter = null;
    /**
     * Written only by setTopControlsListener; nothing in this class passes it to webViewImpl.
     */
    ITopControlsListener topControlsListener = null;

    /**
     * Static, so it is shared by all instances. It stays false until the first constructor reaches
     * its end, so only that construction calls both StartupController create hooks. Because it is
     * set after the WebViewAdapter is built, a constructor that throws leaves it false, and the
     * next attempt calls onWebViewCreateStart again.
     */
    static private boolean initialized = false;

    public final WebViewAdapter getWebViewImpl() { return webViewImpl; }

    public WebViewAdapter2(Context context, AttributeSet attrs, Map args) {
        // Start time for the cost figure below, in wall-clock milliseconds.
        long ms = System.currentTimeMillis();

        if (!initialized)
            StartupController.getInstance().onWebViewCreateStart();
        // The two strings passed to f0_2.b bracket the creation: the first carries this wrapper's
        // hash, the second adds the view's hash.
        org.chromium.base.f0_2.b("begin create WebView: adapter: " + hashCode());
        // try-with-resources closes the object from a_2.c as soon as the WebViewAdapter is built,
        // even if that construction throws.
        try (org.chromium.base.metrics.a_2 ignored = org.chromium.base.metrics.a_2.c(70209870)) {
            webViewImpl = new WebViewAdapter(this, context, attrs, args);
        }
        // Registration happens only once webViewImpl exists; destroy removes it again.
        WebViewRegistry.getInstance().registerWebView(this);
        org.chromium.base.f0_2.b("end create WebView: adapter: " + hashCode() + ", WebView: " + webViewImpl.hashCode());

        // Cost covers creation through registration; for example, a start of 1000 and a current
        // time of 1045 give cost:45.
        org.chromium.base.m0_2.a("WebViewAdapter.constructor" + ", cost:" + (System.currentTimeMillis() - ms)
                + ", this:" + this + ", mWebViewImpl:" + webViewImpl);

        if (!initialized) {
            initialized = true;
            StartupController.getInstance().onWebViewCreateEnd();
        }
    }

    @Override
    public final void addJavascriptInterface(Object object, String interfaceName) {
        org.chromium.base.m0_2.a("WebViewAdapter.addJavascriptInterface" + ", this:" + this + " ExportWebViewHashCode:"
                + webViewImpl.getSettings().getExportWebViewHashCode() + ", interfaceName:" + interfaceName + ", obj: " + object);
        webViewImpl.addJavascriptInterface(object, interfaceName);
    }

    @Override
    public final void addPrerender(String url, String referrer, int type, int flags) {
        // A url that UrlChecker rejects makes the call return without effect.
        if (!UrlChecker.isValid(url)) return;

        webViewImpl.addPrerender();
    }

    @Override
    public final void addPrerender(String url, String referrer, Map headers, int type, int flags) {
        // Same UrlChecker guard as the four-argument overload.
        if (!UrlChecker.isValid(url)) return;

        webViewImpl.addPrerenderWithHeaders();
    }

    @Override
    public final Picture capturePicture() {
        org.chromium.base.m0_2.a("WebViewAdapter.capturePicture" + ", this:" + this);
        return webViewImpl.capturePicture();
    }

    @Override
    public final void clearCache(boolean includeDiskFiles) {
        org.chromium.base.m0_2.a("WebViewAdapter.clearCache" + ", this:" + this);
        webViewImpl.clearCache(includeDiskFiles);
    }

    @Override
    public final Object createWebMessageChannelInner() {
        // Each port is wrapped in a WebMessagePortAdapter at the same index, so an empty port
        // array gives an empty result. The array is returned as a plain Object, as the interface
        // requires.
        MessagePortImpl[] ports = webViewImpl.createWebMessageChannel();
        WebMessagePortAdapter[] result = new WebMessagePortAdapter[ports.length];
        for (int i = 0; i < ports.length; i++)
            result[i] = new WebMessagePortAdapter(ports[i]);
        return result;
    }

    @Override
    public final void destroy() {
        org.chromium.base.m0_2.a("WebViewAdapter.destroy" + ", this:" + this);
        org.chromium.base.f0_2.b("destroy WebView: adapter: " + hashCode() + ", WebView: " + webViewImpl.hashCode());
        // The view's hash is read before destroy, so the comparison below uses the value taken
        // while the view was still live.
        int webviewhash = webViewImpl.hashCode();
        // Unregisters before destroying the view, so showBestWebView below runs with this wrapper
        // already out of the registry.
        WebViewRegistry.getInstance().unregisterWebView(this);
        webViewImpl.destroy();
        // showBestWebView(false) is called only when the destroyed view's hash equals the value
        // from f0_2.a(); otherwise destroy ends here.
        if (webviewhash == org.chromium.base.f0_2.a())
            WebViewRegistry.getInstance().showBestWebView(false);
    }

    @Override
    public final boolean getCurrentPageFullSnapshot(Bitmap.Config config, int width, int maxHeight, ValueCallback callback) {
        return webViewImpl.getCurrentPageFullSnapshot(config, width, maxHeight, callback);
    }

    @Override
    public final boolean getCurrentPageFullSnapshot(Bitmap.Config config, ValueCallback callback) {
        // Convenience overload that passes the fixed width -1 and maxHeight 20000 to the
        // four-argument call.
        return webViewImpl.getCurrentPageFullSnapshot(config, -1, 20000, callback);
    }

    @Override
    public final IWebView.IHitTestResult getHitTestResultInner() {
        // A null hit-test result is returned as null; a non-null one is wrapped together with this
        // adapter.
        HitTestData result = webViewImpl.getHitTestResult();
        if (result != null) return new EnhancedHitTestResultAdapter(this, result);
        else return null;
    }

    @Override
    public final IWebSettingsExtension getSettingsExtension() {
        // Lazy creation shared with getSettingsInner: whichever is called first builds the single
        // WebSettingsAdapter over the view's settings.
        if (settingsAdapter == null)
            settingsAdapter = new WebSettingsAdapter(webViewImpl.getSettings());
        return settingsAdapter.getWebSettingsExtension();
    }

    @Override
    public final WebSettings getSettingsInner() {
        if (settingsAdapter == null)
            settingsAdapter = new WebSettingsAdapter(webViewImpl.getSettings());
        return settingsAdapter;
    }

    @Override
    public final WebChromeClient getWebChromeClient() {
        // Null until setWebChromeClient has been given a non-null client.
        if (chromeClientAdapter != null)
            return chromeClientAdapter.getClient();
        return null;
    }

    @Override
    public final void goBack() {
        org.chromium.base.m0_2.a("WebViewAdapter.goBack" + ", this:" + this);
        webViewImpl.goBack();
    }

    @Override
    public final void goBackOrForward(int steps) {
        org.chromium.base.m0_2.a("WebViewAdapter.goBackOrForward" + ", this:" + this + ", steps:"
                + steps);
        webViewImpl.goBackOrForward(steps);
    }

    @Override
    public final void goForward() {
        org.chromium.base.m0_2.a("WebViewAdapter.goForward" + ", this:" + this);
        webViewImpl.goForward();
    }

    @Override
    public final Object invoke(int type, Object[] args) {
        // Dispatches on integer type codes, and any code not listed returns null. Elements of args
        // are cast directly, so a wrong element type throws ClassCastException.
        switch (type) {
            case 3:
                // Type 3 does nothing and answers TRUE.
                return Boolean.TRUE;
            case 4:
                // Reads args[0] and args[1], so args must hold at least two elements. args[0] is
                // the command id, and args[1] is the parameter map, replaced by an empty HashMap
                // when it is not a Map. TRUE is returned even when args[0] is not an Integer and
                // no command is sent.
                if (args[0] instanceof Integer) {
                    HashMap map = new HashMap<>();
                    Object o = args[1];
                    HashMap params = o instanceof Map ? (HashMap) o : map;
                    webViewImpl.handleCommand(((Integer) args[0]).intValue(), params);
                }
                return Boolean.TRUE;
            case -1693655082:
                return webViewImpl.queryViewState();
            case -1388607357:
                // Without an event the view is not touched and null is returned.
                if (args != null && args.length >= 1) {
                    return webViewImpl.handleTouchEventSync((MotionEvent) args[0]);
                }
                return null;
            case 1:
                // Needs a non-null args with at least one element; a null args[0] is passed on as
                // is.
                if (args != null) {
                    webViewImpl.setStateCallback((ValueCallback) args[0]);
                }
                return null;
            case 561716256:
                if (args != null && args.length >= 1) {
                    return webViewImpl.handleMotionEvent((MotionEvent) args[0]);
                }
                return null;
            case 1106731133:
                // Needs four elements: two Integers, then two Booleans, unboxed in that order.
                // TRUE means the scroll was issued; null means args had too few elements.
                if (args != null && args.length >= 4) {
                    webViewImpl.scrollWithFlags(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
                            ((Boolean) args[2]).booleanValue(), ((Boolean) args[3]).booleanValue());
                    return Boolean.TRUE;
                }
                return null;
            case 1347459292:
                return webViewImpl.getInteractionState();
            case 1661159394:
                // With fewer than two elements the offsets are left unchanged; the result is null
                // in both cases.
                if (args != null && args.length >= 2) {
                    webViewImpl.setViewOffsets(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        // Here url is null, so resolveUrl changes nothing and passes no messages; it is called
        // only for the timeout check and load hook it runs before the load.
        resolveUrl("loadData", null, data);
        webViewImpl.loadData(data, mimeType, encoding);
    }

    @Override
    public final void loadDataWithBaseURL(
            String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The resolved value is discarded, so baseUrl reaches the view unchanged even without a
        // scheme. The call still runs the hooks and, for a non-null baseUrl, passes up to 256
        // characters of data to f0_2.b.
        resolveUrl("loadDataWithBaseURL", baseUrl, data);
        webViewImpl.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final void loadRequest(String url, String method,
                                  Map headers, Map params, Map posttag, byte[] postparams) {
        // Checked only when Java assertions are enabled; in normal runs a null or javascript: url
        // goes straight on to resolveUrl.
        assert(url != null && !url.startsWith("javascript:"));

        // A fresh map lets the params entry below be added. A caller-supplied map is modified in
        // place.
        if (headers == null) headers = new HashMap();

        String paramstring;
        if (params == null) {
            paramstring = null;
        } else {
            // Flattens params into key^^value^^ pairs in the map's iteration order. For example,
            // {a=1, b=2} gives "a^^1^^b^^2^^", and an empty map gives "", which is still stored.
            // Keys and values must be Strings or the casts throw; a null value is appended as
            // "null".
            StringBuilder sb = new StringBuilder();
            for (Map.Entry p : (Set<Map.Entry>) params.entrySet()) {
                sb.append((String) p.getKey());
                sb.append("^^");
                sb.append((String) p.getValue());
                sb.append("^^");
            }
            paramstring = sb.toString();
        }
        if (paramstring != null) {
            // Stored under the header key that PageLoadTimingKeys$Helper.key returns; no entry is
            // added when params is null.
            headers.put(PageLoadTimingKeys$Helper.key(42502312), paramstring);
        }

        String tmpUrl = resolveUrl("loadRequest", url, null);
        webViewImpl.loadUrl(tmpUrl, headers);
    }

    @Override
    public final void loadUrl(String url) {
        String tmpUrl = resolveUrl("loadUrl", url, null);
        webViewImpl.loadUrl(tmpUrl);
    }

    @Override
    public final void loadUrl(String url, Map headers) {
        // Resolves the url the same way as loadUrl(String) and passes headers through unchanged.
        String tmpUrl = resolveUrl("loadUrlWihtHeaders", url, null);
        webViewImpl.loadUrl(tmpUrl, headers);
    }

    @Override
    public final void onPause() {
        org.chromium.base.m0_2.a("WebViewAdapter.onPause" + ", this:" + this);
        webViewImpl.onPause();
    }

    @Override
    public final void onResume() {
        org.chromium.base.m0_2.a("WebViewAdapter.onResume" + ", this:" + this);
        webViewImpl.onResume();
    }

    @Override
    public final void postWebMessageInner(WebMessage message, Uri targetOrigin) {
        WebMessageAdapter wrappedMessage =
                new WebMessageAdapter(message);

        webViewImpl.postWebMessage(wrappedMessage, targetOrigin);
    }

    @Override
    public final void reload() {
        org.chromium.base.m0_2.a("WebViewAdapter.reload" + ", this:" + this);
        webViewImpl.reload();
    }

    @Override
    public final void removeJavascriptInterface(String interfaceName) {
        org.chromium.base.m0_2.a("WebViewAdapter.removeJavascriptInterface" + ", this:" + this + ", interfaceName:" + interfaceName);
        webViewImpl.removeJavascriptInterface(interfaceName);
    }

    @Override
    public final ISnapshotRequestResult requestSnapshot(int type, boolean scale, boolean withBitmap, Rect rect,
                                                        Bitmap bitmap, ValueCallback callback) {
        // One SnapshotRequester is reused across calls; of this method's arguments, only
        // withBitmap, bitmap and callback are handed to it.
        if (snapshotHandler == null) snapshotHandler = new SnapshotRequester(webViewImpl);
        return snapshotHandler.requestSnapshot(withBitmap, bitmap, callback);
    }

    @Override
    public final WebBackForwardList restoreStateInner(Bundle saveState) {
        NavigationList list = webViewImpl.restoreState(saveState);
        // A null restore result is returned as null rather than wrapped.
        if (list == null)
            return null;
        return new WebBackForwardListAdapter(list);
    }

    @Override
    public final void saveWebArchive(String s) {
        webViewImpl.saveWebArchive(s);
    }

    @Override
    public final void setBackForwardListListener(IBackForwardListListener listener) {
        // No effect until setClient has created clientExtension, so setClient must come first.
        if (clientExtension != null) {
            clientExtension.setBackForwardListListener(listener);
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        org.chromium.base.m0_2.a("WebViewAdapter.setBackgroundColor" + ", this:" + this + ", color:" + color);
        webViewImpl.setBackgroundColor(color);
    }

    @Override
    public final void setClient(UCClient client) {
        // A null client is replaced by a default UCClient, so the extension adapter always
        // receives a client.
        if (client == null) client = new UCClient();
        // The extension adapter is created once and reused; the view is handed that same adapter
        // on every call.
        if (clientExtension == null) clientExtension = new ExtensionClientAdapter(this);
        clientExtension.setClient(client);
        webViewImpl.setExtensionClient(clientExtension);
    }

    @Override
    public final void setDownloadListener(DownloadListener downloadListener) {
        DownloadListenerAdapter adapter = new DownloadListenerAdapter(downloadListener);
        webViewImpl.setDownloadListener(adapter);
    }

    @Override
    public final void setInjectJSProvider(UCExtension.InjectJSProvider provider, int flag) {
        // No effect before setClient, for the same reason as setBackForwardListListener.
        if (clientExtension != null) {
            clientExtension.setInjectJSProvider(provider, flag);
        }
    }

    @Override
    public final void setIsPreRender(boolean peekOnly) {
        org.chromium.base.m0_2.a("WebViewAdapter.setIsPreRender" + ", this:" + this + ", isPreRender:" + peekOnly);
        webViewImpl.setIsPreRender(peekOnly);
    }

    @Override
    public final void setLayerType(int type, Paint paint) {
        org.chromium.base.m0_2.a("WebViewAdapter.setLayerType" + ", this:" + this + ", layerType:" + type);
        webViewImpl.setLayerType(type, paint);
    }

    @Override
    public final void setSoftKeyboardListener(ISoftKeyboardListener listener) {
        // No effect before setClient has created clientExtension.
        if (clientExtension != null)
            clientExtension.setSoftKeyboardListener(listener);
    }

    @Override
    public final void setSoftKeyboardListener(OnSoftKeyboardListener listener) {
        // Wraps the exported listener and sends it through the ISoftKeyboardListener overload, so
        // it also needs setClient first.
        setSoftKeyboardListener(new SoftKeyboardListenerAdapter(listener));
    }

    @Override
    public final void setTextSelectionClient(TextSelectionExtension.TextSelectionClient client) {
        TextSelectionClientAdapter adapter = new TextSelectionClientAdapter(client);
        webViewImpl.setTextSelectionClient(adapter);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient chromeClient) {
        // A null client is ignored and the earlier adapter stays in place. overrideObject is cast
        // to WebView, so it must be null or a WebView; if setOverrideObject has not run yet, the
        // adapter receives null.
        if (chromeClient != null) {
            chromeClientAdapter = new WebChromeClientAdapter((WebView)overrideObject, chromeClient);
            webViewImpl.setWebChromeClient(chromeClientAdapter);
        }
    }

    @Override
    public final void setWebViewClient(WebViewClient client) {
        // Same null handling and WebView cast as setWebChromeClient, but this wrapper is not
        // stored, so no getter returns it.
        if (client != null)
            webViewImpl.setWebViewClient(new WebViewClientAdapter((WebView)overrideObject, client));
    }

    @Override
    public final void stopLoading() {
        org.chromium.base.m0_2.a("WebViewAdapter.stopLoading" + ", this:" + this);
        webViewImpl.stopLoading();
    }

    private static Handler mainHandler = null;
    /**
     * One Handler on the main looper, created on first use and shared by all instances.
     */
    static Handler getHandler(){
        if (mainHandler == null)
            mainHandler = new ExtensionMessageHandler(Looper.getMainLooper());
        return mainHandler;
    }

    @Override
    public final boolean getCurrentPageSnapshot(Rect srcRect, Rect destRect, Bitmap bitmap,
                                                boolean isSync, int flags) {
        return webViewImpl.getCurrentPageSnapshot(bitmap);
    }

    @Override
    public final boolean getDomSnapshot(String selector, Bitmap.Config config, ValueCallback callback) {
        return webViewImpl.getDomSnapshot(selector, config, callback);
    }

    @Override
    public final void markTnStart(long ms, int options) {
        org.chromium.base.m0_2.a("WebViewAdapter.markTnStart, should not reach here!!!" + " ms=" + ms
                + ", options=" + options);
    }

    @Override
    public final void notifyPreRenderLoadStart() { }

    @Override
    public final void postUrl(String url, byte[] postData) {
        webViewImpl.postUrl(url, postData);
    }

    @Override
    public final boolean requestSnapshot(String url, Bitmap bitmap) {
        return webViewImpl.requestSnapshot(url, bitmap);
    }

    @Override
    public final void saveWebArchive(String basename, boolean autoname, ValueCallback callback) {
        webViewImpl.saveWebArchive(basename, autoname, callback);
    }

    @Override
    public final IPrerenderHandler getPrerenderHandler() { return this; }

    @Override
    public final boolean canGoBack() { return webViewImpl.canGoBack(); }
    @Override
    public final boolean canGoBackOrForward(int steps) { return webViewImpl.canGoBackOrForward(steps); }
    @Override
    public final boolean canGoForward() { return webViewImpl.canGoForward(); }
    @Override
    public final boolean canZoomIn() { return webViewImpl.canZoomIn(); }
    @Override
    public final boolean canZoomOut() { return webViewImpl.canZoomOut(); }
    @Override
    public final void cancelPrerender(String url) { webViewImpl.cancelPrerender(); }
    @Override
    public final void clearFormData() { webViewImpl.clearFormData(); }
    @Override
    public final void clearHistory() { webViewImpl.clearHistory(); }
    @Override
    public final void clearMatches() { webViewImpl.clearMatches(); }
    @Override
    public final void clearSslPreferences() { webViewImpl.clearSslPreferences(); }
    @Override
    public final boolean commitPrerender(String url) {webViewImpl.commitPrerender(); return false; }
    @Override
    public final WebBackForwardList copyBackForwardListInner() {
        return new WebBackForwardListAdapter(webViewImpl.copyBackForwardList());
    }
    @Override
    public final PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return webViewImpl.createPrintDocumentAdapter(documentName);
    }
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) { return webViewImpl.dispatchKeyEvent(event); }
    @Override
    public final void documentHasImages(Message response) { webViewImpl.documentHasImages(response); }
    @Override
    public final void evaluateJavascript(String script, ValueCallback callback) { webViewImpl.evaluateJavascript(script, callback); }
    @Override
    public final void evaluateJavascriptInAllFrame(String script, ValueCallback callback) {webViewImpl.evaluateJavascriptInAllFrame(script, callback); }
    @Override
    public final void evaluateJavascriptInIsolateContext(String script, ValueCallback callback) { webViewImpl.evaluateJavascriptInIsolateContext(script, callback); }
    @Override
    public final void expandSelection() { webViewImpl.expandSelection(); }
    @Override
    public final void findAllAsync(String find) { webViewImpl.findAllAsync(find); }
    @Override
    public final void findNext(boolean forward) { webViewImpl.findNext(forward); }
    @Override
    public final void flingScroll(int vx, int vy) { webViewImpl.flingScroll(vx, vy); }
    @Override
    public final void forceUpdateTopControlsOffset(boolean force) { webViewImpl.forceUpdateTopControlsOffset(force); }
    @Override
    public final String getBackUrl() { return webViewImpl.getBackUrl(); }
    @Override
    public final SslCertificate getCertificate() { return webViewImpl.getCertificate(); }
    @Override
    public final int getContentHeight() { return webViewImpl.getContentHeight(); }
    /**
     * Returns this: one object implements both IWebView and its extension interface.
     */
    @Override
    public final IWebViewExtension getExtension() { return this; }
    @Override
    public final Bitmap getFavicon() { return webViewImpl.getFavicon(); }
    @Override
    public final String getForwardUrl() { return webViewImpl.getForwardUrl(); }
    @Override
    public final String[] getHttpAuthUsernamePassword(String host, String realm) {
        return webViewImpl.getHttpAuthUsernamePassword(host, realm);
    }
    @Override
    public final String getOriginalUrl() { return webViewImpl.getOriginalUrl(); }
    @Override
    public final IWebViewOverride getOverrideObject() { return overrideObject; }
    @Override
    public final int getProgress() { return webViewImpl.getProgress(); }
    @Override
    public final float getScale() { return webViewImpl.getScale(); }
    @Override
    public final String getSelection() { return webViewImpl.getSelection(); }
    @Override
    public final String getTitle() { return webViewImpl.getTitle(); }
    @Override
    public final String getUrl() { return webViewImpl.getUrl(); }
    /**
     * The returned View is the WebViewAdapter itself, the same object every call here forwards to.
     */
    @Override
    public final View getView() { return webViewImpl; }
    @Override
    public final void invokeZoomPicker() { webViewImpl.invokeZoomPicker(); }
    @Override
    public final boolean isHorizontalScrollBarEnabled() { return webViewImpl.isHorizontalScrollBarEnabled(); }
    @Override
    public final boolean isLoadFromCachedPage() { return webViewImpl.isLoadFromCachedPage(); }
    @Override
    public final boolean isMobileType() { return webViewImpl.isMobileType(); }
    @Override
    public final boolean isVerticalScrollBarEnabled() { return webViewImpl.isVerticalScrollBarEnabled(); }
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return webViewImpl.onCreateInputConnection(outAttrs);
    }
    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        webViewImpl.onInitializeAccessibilityEvent(event);
    }
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        webViewImpl.onInitializeAccessibilityNodeInfo(info);
    }
    @Override
    public final boolean pageDown(boolean bottom) { return webViewImpl.pageDown(bottom); }
    @Override
    public final boolean pageUp(boolean top) { return webViewImpl.pageUp(top); }
    @Override
    public final void paste(String text) { webViewImpl.paste(text); }
    @Override
    public final void pauseTimers() { webViewImpl.pauseTimers(); }
    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        return webViewImpl.performAccessibilityAction(action, arguments);
    }
    @Override
    public final void placeRenderView(ViewGroup container) { webViewImpl.placeRenderView(container); }
    @Override
    public final void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
        webViewImpl.postVisualStateCallback(requestId, new VisualStateCallbackAdapter(callback));
    }
    @Override
    public final void pruneForwardHistory() { webViewImpl.pruneForwardHistory(); }
    @Override
    public final void removeImageInfoListener(IImageInfoListener listener) {
        webViewImpl.removeImageInfoListener(listener);
    }
    @Override
    public final void requestFocusNodeHref(Message hrefMsg) { webViewImpl.requestFocusNodeHref(hrefMsg); }
    @Override
    public final void requestImageByUrl(String url, int flags, ValueCallback callback) {
        webViewImpl.requestImageByUrl(url, flags, callback);
    }
    @Override
    public final void requestImageRef(Message msg) { webViewImpl.requestImageRef(msg); }
    @Override
    public final void resumeTimers() { webViewImpl.resumeTimers(); }
    /**
     * Unlike restoreStateInner, the result is wrapped without a null check.
     */
    @Override
    public final WebBackForwardList saveStateInner(Bundle outState) { return new WebBackForwardListAdapter(webViewImpl.saveState(outState)); }
    @Override
    public final boolean saveWebPage(int type, boolean autoName, int maxWidth, int maxHeight, ValueCallback callback) {
        return webViewImpl.saveWebPage(type, autoName, maxWidth, maxHeight, callback);
    }
    @Override
    public final void selectAll() { webViewImpl.selectAll(); }
    @Override
    public final boolean selectText() { return webViewImpl.selectText(); }
    @Override
    public final void selectionDone() { webViewImpl.selectionDone(); }
    @Override
    public final void serializeFirstScreenTimings(ValueCallback callback) { webViewImpl.serializeFirstScreenTimings(callback); }
    /**
     * Both setEmbeddedTitleBar and setTopControls route to the view's setTopControls.
     */
    @Override
    public final void setEmbeddedTitleBar(View titleBar) {webViewImpl.setTopControls(titleBar); }
    @Override
    public final void setFindListener(WebView.FindListener listener) {
        webViewImpl.setFindListener(new FindListenerAdapter(listener));
    }
    @Override
    public final void setHorizontalScrollBarEnabled(boolean enabled) {
        webViewImpl.setHorizontalScrollBarEnabled(enabled);
    }
    @Override
    public final void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        webViewImpl.setHttpAuthUsernamePassword(host, realm, username, password);
    }
    @Override
    public final void setImageInfoListener(IImageInfoListener listener, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // The view receives both the raw listener and an ImageInfoCallback built around it, along
        // with the size bounds.
        webViewImpl.setImageInfoListener(listener, new ImageInfoCallback(listener), minWidth, minHeight, maxWidth, maxHeight);
    }
    @Override
    public final void setInitialScale(int scaleInPercent) { webViewImpl.setInitialScale(scaleInPercent); }
    @Override
    public final void setInputEnhanceControllerHeight(int height) { webViewImpl.setInputEnhanceControllerHeight(height); }
    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) { webViewImpl.setLayoutParams(params); }
    @Override
    public final void setNetworkAvailable(boolean networkUp) { webViewImpl.setNetworkAvailable(networkUp); }
    @Override
    public final void setOnKeyListener(View.OnKeyListener listener) { webViewImpl.setOnKeyListener(listener); }
    @Override
    public final void setOnLongClickListener(View.OnLongClickListener listener) { webViewImpl.setOnLongClickListener(listener); }
    @Override
    public final void setOnTouchListener(View.OnTouchListener listener) { webViewImpl.setOnTouchListener(listener); }
    @Override
    public final void setOverScrollMode(int mode) { webViewImpl.setOverScrollMode(mode);
    }
    @Override
    public final void setOverrideObject(IWebViewOverride override) { this.overrideObject = override; }
    @Override
    public final void setPrerenderClient(PrerenderHandler.PrerenderClient client) {webViewImpl.setPrerenderClient(); }
    @Override
    public final void setPrerenderType(int type) {webViewImpl.setPrerenderType(); }
    @Override
    public final void setScrollBarStyle(int style) { webViewImpl.setScrollBarStyle(style); }
    @Override
    public final void setTopControls(View topControls) {webViewImpl.setTopControls(topControls); }
    @Override
    public final void setTopControlsHeight(int height) { webViewImpl.setTopControlsHeight(height); }
    @Override
    public final void setTopControlsListener(ITopControlsListener listener) { this.topControlsListener = listener; }
    @Override
    public final void setVerticalScrollBarEnabled(boolean enabled) {
        webViewImpl.setVerticalScrollBarEnabled(enabled);
    }
    @Override
    public final void setVerticalScrollbarOverlay(boolean overlay) { webViewImpl.getClass(); }
    /**
     * Each super* method from here on forwards to the method of the same name on the view.
     */
    @Override
    public final void superComputeScroll() { webViewImpl.superComputeScroll(); }
    @Override
    public final void superDestroy() { webViewImpl.superDestroy(); }
    @Override
    public final boolean superDispatchTouchEvent(MotionEvent event) { return webViewImpl.superDispatchTouchEvent(event); }
    @Override
    public final void superDraw(Canvas canvas) { webViewImpl.superDraw(canvas); }
    @Override
    public final void superOnConfigurationChanged(Configuration newConfig) { webViewImpl.superOnConfigurationChanged(newConfig); }
    @Override
    public final void superOnScrollChanged(int l, int t, int oldl, int oldt) {
        webViewImpl.superOnScrollChanged(l, t, oldl, oldt);
    }
    @Override
    public final void superOnVisibilityChanged(View changedView, int visibility) { webViewImpl.superOnVisibilityChanged(changedView, visibility); }
    @Override
    public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return webViewImpl.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    @Override
    public final void superRequestLayout() { webViewImpl.superRequestLayout(); }
    @Override
    public final void superSetVisibility(int visibility) { webViewImpl.superSetVisibility(visibility); }
    @Override
    public final void updateContext(Context context) { webViewImpl.updateContext(context); }
    @Override
    public final void zoomBy(float zoomFactor) { webViewImpl.zoomBy(zoomFactor); }
    @Override
    public final boolean zoomIn() { return webViewImpl.zoomIn(); }
    @Override
    public final boolean zoomOut() { return webViewImpl.zoomOut(); }

    // Prefixes "http://" to urls without a known scheme, logs the load and returns the url to load.
    private String resolveUrl(String method, String url, String data){
        // A url counts as having a scheme if its first 20 characters contain "://" or if, trimmed
        // and lower-cased, it starts with one of these prefixes.
        final String[] urlSchemes = {"javascript:", "data:", "ext:",
                "content:", "local:", "about:", "mail:"};
        // Starts true, so a null or empty url is never prefixed and is returned as given.
        boolean hasSchema = true;
        if (!TextUtils.isEmpty(url)) {
            String urlhead = url.length() > 20 ? url.substring(0, 20) : url;
            if (!urlhead.contains("://")) {
                // Trimming and lower-casing apply only to this test copy: "  About:blank" matches
                // "about:" and is returned with its spaces and capital letter intact. The ENGLISH
                // locale keeps the lower-casing independent of the device locale.
                String lowerurl = urlhead.trim().toLowerCase(Locale.ENGLISH);
                hasSchema = false;
                for (String schemaHttp : urlSchemes) {
                    if (lowerurl.startsWith(schemaHttp)) {
                        hasSchema = true;
                        break;
                    }
                }
            }
        }
        if (!hasSchema) url = "http://" + url;
        // Urls starting with "javascript:" (a case-sensitive check) pass no message. Otherwise the
        // data, when present, is sent in place of the url.
        if (url != null && !url.startsWith("javascript:")) {
            String debugstring = data != null ? data : url;
            // Long text is cut to 256 characters followed by its full length: a 1000-character
            // string becomes its first 256 characters plus "(1000B)...".
            if (debugstring.length() > 256) {
                debugstring =
                        debugstring.substring(0, 256) + "(" + debugstring.length() + "B)" + "...";
            }
            org.chromium.base.f0_2.b(method + ": " + "WebView: " +
                    webViewImpl.hashCode() +
                    ", url: " + debugstring);
        }
        // This second message carries the full, untruncated url and again skips empty and
        // javascript: urls.
        if ( !TextUtils.isEmpty(url) && !url.startsWith(urlSchemes[0]) ) {
            org.chromium.base.m0_2.a("WebViewAdapter." + method + " this:" + this + ", ExportWebViewHashCode:"
                    + webViewImpl.getSettings().getExportWebViewHashCode()
                    + ", url:" + url);
        }

        // Both hooks run on every call, including data loads where url is null, before the caller
        // starts the load.
        WebViewClientAdapter.checkSirTimeout();
        StartupController.getInstance().onLoadUrl();
        return url;
    }
}
