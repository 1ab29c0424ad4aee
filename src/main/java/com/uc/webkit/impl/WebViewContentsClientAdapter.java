/*
 * Adapts the browser engine's contents callbacks to three embedder-side targets: the delegate
 * inherited from ContentsClientAdapterBase, an optional WebChromeClientBase listener, and a webkit
 * handler that setWebkitHandler installs. Almost every callback wraps its forward in a TraceEvent
 * pair or scope, and many also write a JavaLog line tagged with this object's hash and the cached
 * web view id. When the listener or handler is absent, each callback falls back on its own:
 * requests are denied or cancelled, and queries return 0, false, an empty string or null. State
 * kept across calls includes the permission-request map, the create-window counter, the cached id
 * and a download array shared by all instances.
 */
package com.uc.webkit.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.DownloadListener;
import com.uc.aosp.android.webkit.FindResultListener;
import com.uc.aosp.android.webkit.JsDialog;
import com.uc.aosp.android.webkit.JsDialogResult;
import com.uc.aosp.android.webkit.PictureListener;
import com.uc.aosp.android.webkit.WebChromeClientBase;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.aosp.android.webkit.WindowPlaceholder;
import com.uc.core.stat.CoreStats;
import com.uc.sdk_glue.extension.ExtensionClientAdapter;
import com.uc.sdk_glue.webkit.DownloadListenerAdapter;
import com.uc.webkit.NavigationHost;
import com.uc.webkit.WebViewDefaults;

import java.lang.ref.WeakReference;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.chromium.android_webview.AwConsoleMessage;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcessGoneDetail;
import org.chromium.android_webview.AwWebResourceRequest;
import org.chromium.android_webview.ClientCertRequest;
import org.chromium.android_webview.CustomViewCallback;
import org.chromium.android_webview.FileChooserParams;
import org.chromium.android_webview.JsResultHandler;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.android_webview.permission.GeolocationPermissionsCallback;
import org.chromium.base.Callback;
import org.chromium.base.ContextUtils;
import org.chromium.base.JavaLog;
import org.chromium.base.KLogImpl;
import org.chromium.base.Log;
import org.chromium.base.TraceEvent;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.base.task.PostTask;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.content_public.browser.ScrollOffset;
import org.chromium.content_public.browser.UiThreadTaskTraits;
import org.chromium.content_public.common.RequestContext;
import org.chromium.url.Origin;

/**
 * The owning view configures this class through its package-private setters. Callbacks that use
 * the inherited delegate do not null-check it, so the delegate must exist before the engine starts
 * calling in, while listener and handler calls are guarded at each site.
 */
final class WebViewContentsClientAdapter extends ContentsClientAdapterBase {
    /**
     * Counts window creations that the listener accepted in onCreateWindow, and the assert there
     * expects this count to reach only 1.
     */
    int createWindowCount = 0;
    /**
     * A CreateWindowHandler built in the constructor. onCreateWindow obtains its message 100 from
     * this handler, so that message is delivered back to this adapter's handler.
     */
    private Handler handler;
    /**
     * Created lazily on the first permission request that has a listener. Keys are the engine
     * requests, held weakly, and each value is a WeakReference to the adapter passed to the
     * listener, so the map keeps neither of them alive.
     */
    private WeakHashMap permissionRequests;
    private int webViewId;
    /**
     * Stays null until setWebkitHandler is called, and every method that reaches it checks for
     * null first. After any setWebkitHandler call it is non-null, because a null argument installs
     * a fresh WebViewDefaults.
     */
    private WebViewDefaults webkitHandler;
    /**
     * The chrome-style listener for dialogs, titles, icons, progress, custom views, permissions
     * and file choosing. It may be null, and each use picks a fallback when it is.
     */
    private WebChromeClientBase contentsListener;
    private FindResultListener findListener;
    private PictureListener pictureListener;
    /**
     * Set by disablePictureListener together with clearing pictureListener. The delayed task in
     * onPageFinished reads this flag at the moment it runs.
     */
    private boolean pictureListenerDisabled;
    private DownloadListener downloadListener;

    /**
     * Static, so one lazily created array is shared by every adapter instance in the process.
     */
    private static SparseArray downloads;

    WebViewContentsClientAdapter(ContainerView container,
            Context context,
            WebViewHost webViewHost) {
        super(container, webViewHost, context);

        // Builds the handler inside a scoped system trace. The try-with-resources form closes the
        // trace even if handler creation throws.
        try (ScopedSysTraceEvent scope = ScopedSysTraceEvent.scoped("WebViewContentsClientAdapter.constructor")) {
            handler = new CreateWindowHandler(this);
        }
    }

    final void setContentsListener(WebChromeClientBase listener) {
        contentsListener = listener;
    }

    final void setFindListener(FindResultListener findListener) {
        this.findListener = findListener;
    }

    /**
     * Clears the listener as well as setting the flag, so onNewPicture stops forwarding at once. A
     * delayed task from onPageFinished that is already queued will then find the field null.
     */
    final void disablePictureListener() {
        pictureListener = null;
        pictureListenerDisabled = true;
    }

    final void setDownloadListener(DownloadListenerAdapter listener) {
        this.downloadListener = listener;
    }

    /**
     * Does nothing without a download listener. Otherwise it makes sure the shared static array
     * exists and then looks up the entry stored under id.
     */
    @Override
    public final void resumeDownload(int id) {
        if (downloadListener == null) {
            return;
        }
        TraceEvent.begin("WebViewContentsClientAdapter.resumeDownload", null);
        if (downloads == null) {
            downloads = new SparseArray();
        }
        Object download = downloads.get(id);
        CastGuard.rejectNonNull(download);
        TraceEvent.end("WebViewContentsClientAdapter.resumeDownload", null);
    }

    /**
     * The error must be non-null, because toString() is called for the trace before anything is
     * forwarded and again in finally. The engine callback is wrapped in a BooleanCallbackAdapter
     * so the delegate answers through it.
     */
    @Override
    public final void onReceivedSslError(Callback callback, SslError error) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedSslError", error.toString());
            delegate.onReceivedSslError(new BooleanCallbackAdapter(callback), error);
            JavaLog.logJava("WebViewCallback.onReceivedSslError, error:" + error.toString());
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedSslError", error.toString());
        }
    }

    /**
     * Subresource SSL errors go to the webkit handler and not to the delegate. With no handler
     * installed, the wrapped callback is cancelled at once, so the engine still gets an answer.
     */
    @Override
    public final void onReceivedSubResourceSslError(Callback callback, SslError error) {
        try (ScopedSysTraceEvent scope = ScopedSysTraceEvent.scoped(
                "WebViewCallback.onReceivedSubResourceSslError " + error.toString())) {
            SubresourceSslErrorCallback sslErrorCallback = new SubresourceSslErrorCallback(callback);
            if (webkitHandler == null) {
                sslErrorCallback.cancel();
                return;
            }
            webkitHandler.onSslError(sslErrorCallback, error);
        }
    }

    /**
     * Wraps the engine's auth handler in an HttpAuthHandlerAdapter so the delegate can supply
     * credentials or cancel. The host string labels both trace events.
     */
    @Override
    public final void onReceivedHttpAuthRequest(AwHttpAuthHandler awHttpAuthHandler, String host,
            String realm) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedHttpAuthRequest", host);
            delegate.onReceivedHttpAuthRequest(new HttpAuthHandlerAdapter(awHttpAuthHandler), host,
                    realm);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedHttpAuthRequest", host);
        }
    }

    /**
     * The delegate's boolean result is returned unchanged, and the detail object is wrapped in a
     * ResultForwarder. The return happens inside try, so the trace end in finally still runs after
     * the delegate returns.
     */
    @Override
    public final boolean onRenderProcessGone(AwRenderProcessGoneDetail detail) {
        try {
            JavaLog.logJava("WebViewCallback.onRenderProcessGone");
            TraceEvent.begin("WebViewContentsClientAdapter.onRenderProcessGone", null);
            return delegate.onRenderProcessGone(container, new ResultForwarder(detail));
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onRenderProcessGone", null);
        }
    }

    /**
     * Intentionally empty, like onRecycle, onSuspend, onResume and onStop below, so these engine
     * notifications are not passed on.
     */
    @Override
    public final void onPageCommitVisible(String url) {
    }

    @Override
    public final void onWebViewEvent(int type, Object data) {
        // Used in the log line when data is null, so the message shows an empty value and not the
        // text "null".
        String emptyData = "";
        try (TraceEvent ignored = TraceEvent.scoped("WebViewContentsClientAdapter.onWebViewEvent",
                String.valueOf(type) + ":" + (data == null ? "" : data.toString()))) {
            if (webkitHandler != null) {
                JavaLog.logJava("WebViewCallback.onWebViewEvent,  this:" + this.hashCode()
                        + " webviewid:" + getWebViewId()
                        + " type:" + String.valueOf(type)
                        + " data:" + (data != null ? data.toString() : emptyData));
                // Types 4 to 8 always receive the raw data object.
                if (type < 4 || type > 8) {
                    // For types outside 4 to 8, a String payload is passed on as is and a Map
                    // payload is reduced to its "WebViewEventKey" entry. For example, type 2 with
                    // a map holding WebViewEventKey=x reaches the handler as "x".
                    String eventValue = null;
                    if ((data instanceof String)) {
                        eventValue = (String) data;
                    } else if (data instanceof Map) {
                        // Unchecked cast: the map is assumed to have String values. A non-String
                        // value stored under "WebViewEventKey" would throw ClassCastException on
                        // the assignment below.
                        Map<String, String> dataHashMap = (Map<String, String>) data;
                        eventValue = dataHashMap != null ? dataHashMap.get("WebViewEventKey") : null;
                    }
                    // A Map without the key, or data of any other type, leaves eventValue null, so
                    // control falls through to the raw-data call below.
                    if (eventValue != null) {
                        webkitHandler.onWebViewEvent(type, (Object) eventValue);
                        return;
                    }
                }
                webkitHandler.onWebViewEvent(type, data);
            }
        }
    }

    @Override
    public final void onReceivedLoginRequest(String realm, String account, String args) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedLoginRequest", realm);
            delegate.onReceivedLoginRequest(realm, account, args);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedLoginRequest", realm);
        }
    }

    /**
     * Every client certificate request ends in cancel, whatever the delegate is.
     * delegate.getClass() throws NullPointerException when the delegate is null, so a missing
     * delegate fails here before the cancel.
     */
    @Override
    public final void onReceivedClientCertRequest(ClientCertRequest request, String[] keyTypes,
            Principal[] principals, String host, int port) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedClientCertRequest", host);
            ClientCertRequestAdapter clientCertRequestAdapter = new ClientCertRequestAdapter(request);
            delegate.getClass();
            clientCertRequestAdapter.cancel();
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedClientCertRequest", host);
        }
    }

    /**
     * Gives the listener a Message that can complete window creation later. A true result counts
     * the window and prepares the container for creation, and a missing listener means no window
     * is created.
     */
    @Override
    public final boolean onCreateWindow(boolean dialog, boolean userGesture) {
        boolean hasCreateWebView2;
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onCreateWindow", null);
            Handler handler = this.handler;
            // getClass() on the container throws NullPointerException when it is null, so a
            // missing container fails before any message is obtained.
            container.getClass();
            // The message has what 100 and a fresh WindowPlaceholder as obj. It belongs to the
            // CreateWindowHandler, so sending it later reaches that handler.
            Message message = handler
                    .obtainMessage(100, new WindowPlaceholder());
            if (contentsListener != null) {
                hasCreateWebView2 = contentsListener.onCreateWindow(dialog, userGesture, message);
            } else {
                hasCreateWebView2 = false;
            }
            if (hasCreateWebView2) {
                // The pre-increment makes count the new value. Under assertions a second accepted
                // window in this adapter's lifetime fails, and without assertions the counter just
                // keeps growing.
                int count = ++createWindowCount;
                assert count == 1;
                // Only runs when the listener accepted, so the container is prepared only for
                // windows the embedder intends to provide.
                WebViewChromium.prepareWindowCreation(container);
            }
            JavaLog.logJava("WebViewCallback.onCreateWindow, isDialog:" + dialog
                    + ", isUserGesture:" + userGesture + ", result:" + hasCreateWebView2);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onCreateWindow", null);
        }
        return hasCreateWebView2;
    }

    /**
     * Returns whether the listener consumed the message, or false when there is no listener. The
     * AwConsoleMessage is turned into a platform ConsoleMessage before it is handed over.
     */
    @Override
    public final boolean onConsoleMessage(AwConsoleMessage consoleMessage) {
        boolean consumed;
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onConsoleMessage", consoleMessage.message());
            consumed = contentsListener != null
                    ? contentsListener.onConsoleMessage(toConsoleMessage(consoleMessage)) : false;
            // Level 3 maps to ERROR in toConsoleMessage, so only error-level console messages get
            // a JavaLog line, and they carry the line number and web view id.
            int level = consoleMessage.messageLevel();
            if (level == 3) {
                JavaLog.logJava("WebViewCallback.onConsoleMessage, lineNumber:" + String
                        .valueOf(consoleMessage.lineNumber()) + ", message:" + consoleMessage.message()
                        + " this:" + this.hashCode() + ",webviewid:" + getWebViewId());
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onConsoleMessage", consoleMessage.message());
        }
        return consumed;
    }

    /**
     * Copies message text, source id and line number, and maps the numeric level onto the platform
     * enum: 0 TIP, 1 LOG, 2 WARNING, 3 ERROR, 4 DEBUG.
     */
    private static ConsoleMessage toConsoleMessage(AwConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel;
        String messageText = consoleMessage.message();
        String sourceId = consoleMessage.sourceId();
        int lineNumber = consoleMessage.lineNumber();
        switch (consoleMessage.messageLevel()) {
            case 0:
                messageLevel = ConsoleMessage.MessageLevel.TIP;
                break;
            case 1:
                messageLevel = ConsoleMessage.MessageLevel.LOG;
                break;
            case 2:
                messageLevel = ConsoleMessage.MessageLevel.WARNING;
                break;
            case 3:
                messageLevel = ConsoleMessage.MessageLevel.ERROR;
                break;
            case 4:
                messageLevel = ConsoleMessage.MessageLevel.DEBUG;
                break;
            // Any other level throws IllegalArgumentException. The exception leaves
            // onConsoleMessage after its finally block has ended the trace, and no value is
            // returned.
            default:
                throw new IllegalArgumentException(
                        "Unsupported value: " + consoleMessage.messageLevel());
        }

        return new ConsoleMessage(messageText, sourceId, lineNumber, messageLevel);
    }

    /**
     * Passes find-in-page results to the find listener unchanged, and the match count labels the
     * traces. With no find listener set, the results are dropped.
     */
    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches,
            boolean isDoneCounting) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onFindResultReceived",
                    String.valueOf(numberOfMatches));
            if (findListener != null) {
                findListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onFindResultReceived",
                    String.valueOf(numberOfMatches));
        }
    }

    /**
     * The delegate's answer is returned as is. True means the embedder takes the key event and the
     * engine does not handle it.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(KeyEvent event) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.shouldOverrideKeyEvent", null);
            return delegate.shouldOverrideKeyEvent(event);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.shouldOverrideKeyEvent", null);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(KeyEvent keyEvent) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onUnhandledKeyEvent", null);
            delegate.onUnhandledKeyEvent(container, keyEvent);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onUnhandledKeyEvent", null);
        }
    }

    /**
     * Shows a built-in dialog of the given type, with 1 alert, 2 confirm, 3 prompt and 4
     * before-unload as passed by the handlers below. It returns true only if the dialog was shown,
     * and on false the caller cancels the JS result.
     */
    private boolean showJsDialog(JsDialogResult result, int type, String defaultValue, String message,
            String url) {
        // The dialog needs an Activity window, so a context that resolves to no Activity returns
        // false with only a warning log.
        Activity activity = ContextUtils.findActivity(context);
        if (activity == null) {
            Log.w("WebViewCallback",
                    "Unable to create JsDialog without an Activity");
            return false;
        }
        try {
            JsDialog jsDialog = new JsDialog(result, type, defaultValue, message, url);
            jsDialog.show(activity);
            return true;
        } catch (WindowManager.BadTokenException e) {
            Log.w("WebViewCallback",
                    "Unable to create JsDialog. Has this WebView outlived the Activity it was created with?");
            return false;
        }
    }

    @Override
    public final void onCloseWindow() {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onCloseWindow", null);
            if (contentsListener != null) {
                contentsListener.onCloseWindow();
            }
            JavaLog.logJava("WebViewCallback.onCloseWindow");
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onCloseWindow", null);
        }
    }

    @Override
    public final void onRequestFocus() {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onRequestFocus", null);
            if (contentsListener != null) {
                contentsListener.onRequestFocus();
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onRequestFocus", null);
        }
    }

    /**
     * Hands the delegate the container together with its current page info, taken at the moment
     * the page starts.
     */
    @Override
    public final void onPageStarted(String url) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onPageStarted", url);
            JavaLog.logJava("WebViewCallback.onPageStarted, this:" + this.hashCode()
                    + " webviewid:" + getWebViewId());
            // The container is used without a null check here. Compare getWebViewId and
            // onReceivedTitle, which test it first.
            delegate.onPageStarted(container, url, container.getPageInfo());
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onPageStarted", url);
        }
    }

    /**
     * An extended page-start notice that goes only to the webkit handler. Nothing is logged when
     * no handler is installed, because the log line comes after the early return.
     */
    @Override
    public final void onPageStartedEx(String url) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onPageStartedEx(url);
        JavaLog.logJava("WebViewCallback.onPageStartedEx, this:" + this.hashCode()
                + " webviewid:" + getWebViewId() + " url:" + url);
    }

    /**
     * Forwards to the delegate, schedules a picture callback if a picture listener exists, then
     * records the page finish in CoreStats and logs it.
     */
    @Override
    public final void onPageFinished(String url) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onPageFinished", url);
            delegate.onPageFinished(container, url);
            if (pictureListener != null) {
                // Runs on the UI thread 100 ms later. The listener is read again inside the task,
                // so disablePictureListener called in that window prevents the callback.
                PostTask.postDelayedTask(UiThreadTaskTraits.DEFAULT, () -> {
                    PictureListener listener = pictureListener;
                    if (listener != null) {
                        if (!pictureListenerDisabled) {
                            new Picture();
                        }
                        listener.onNewPicture();
                    }
                }, 100L);
            }
            // Called for every finished page, whether or not any listener is set.
            CoreStats.onPageFinished();
            JavaLog.logJava(
                    "WebViewCallback.onPageFinished this:" + this.hashCode() + " webviewid:"
                            + getWebViewId());
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onPageFinished", url);
        }
    }

    /**
     * Lazily caches the container's id. Zero means not fetched yet, so a container that reports 0,
     * or a null container, makes each call ask again and return 0.
     */
    private int getWebViewId() {
        if (webViewId == 0 && container != null) {
            webViewId = container.getWebViewId();
        }
        return webViewId;
    }

    /**
     * A null argument installs a fresh WebViewDefaults. After this call the null-handler fallbacks
     * in this class no longer apply.
     */
    final void setWebkitHandler(ExtensionClientAdapter handler) {
        if (handler != null) {
            webkitHandler = handler;
        } else {
            webkitHandler = new WebViewDefaults();
        }
    }

    /**
     * The listener gets the title, and the log line adds the container's current URL when a
     * container exists.
     */
    @Override
    public final void onReceivedTitle(String title) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedTitle", title);
            if (contentsListener != null) {
                contentsListener.onReceivedTitle(title);
            }
            JavaLog.logJava("WebViewCallback.onReceivedTitle, title:" + title + " this:"
                    + this.hashCode() + " webviewid:" + getWebViewId() + " url:" + (container != null
                    ? container.getUrl() : null));
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedTitle", title);
        }
    }

    @Override
    public final void onRecycle() {
    }

    /**
     * Passes the page favicon bitmap on to the listener. With no listener the icon is dropped.
     */
    @Override
    public final void onReceivedIcon(Bitmap icon) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedIcon", null);
            if (this.contentsListener != null) {
                this.contentsListener.onReceivedIcon(icon);
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedIcon", null);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(String url, boolean precomposed) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onReceivedTouchIconUrl", url);
            if (contentsListener != null) {
                contentsListener.onReceivedTouchIconUrl(url, precomposed);
            }
            JavaLog.logJava("WebViewCallback.onReceivedTouchIconUrl");
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onReceivedTouchIconUrl", url);
        }
    }

    /**
     * The engine's CustomViewCallback is wrapped in a lambda, so when the listener calls it the
     * engine is told the custom view was hidden.
     */
    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onShowCustomView", null);
            if (contentsListener != null) {
                contentsListener.onShowCustomView(
                        view, () -> customViewCallback.onCustomViewHidden());
            }
            JavaLog.logJava("WebViewCallback.onShowCustomView");
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onShowCustomView", null);
        }
    }

    @Override
    public final void onHideCustomView() {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onHideCustomView", null);
            if (contentsListener != null) {
                contentsListener.onHideCustomView();
            }
            JavaLog.logJava("WebViewCallback.onHideCustomView");
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onHideCustomView", null);
        }
    }

    /**
     * The old and new page scale factors go to the delegate as they arrive, with no conversion.
     */
    @Override
    public final void onScaleChangedScaled(float oldScale, float newScale) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onScaleChangedScaled", null);
            delegate.onScaleChanged(oldScale, newScale);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onScaleChangedScaled", null);
        }
    }

    /**
     * Without a listener, the prompt is answered at once with allow false and retain false, which
     * denies the origin and remembers nothing.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissionsCallback callback) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onGeolocationPermissionsShowPrompt", origin);
            if (contentsListener == null) {
                callback.invoke(origin, false, false);
            } else {
                // The listener's decision, including the origin it reports, is passed back to the
                // engine callback unchanged.
                contentsListener.showGeolocationPrompt(
                        origin, (promptOrigin, allow, retain) -> {
                    callback.invoke(promptOrigin, allow, retain);
                });
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onGeolocationPermissionsShowPrompt", origin);
        }
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onGeolocationPermissionsHidePrompt", null);
            if (contentsListener != null) {
                contentsListener.hideGeolocationPrompt();
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onGeolocationPermissionsHidePrompt", null);
        }
    }

    /**
     * With a listener, the request is wrapped, recorded and shown. Without one it is denied at
     * once, so the page never waits for an answer.
     */
    @Override
    public final void onPermissionRequest(AwPermissionRequest request) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onPermissionRequest", null);
            if (contentsListener != null) {
                if (permissionRequests == null) {
                    permissionRequests = new WeakHashMap();
                }

                PermissionRequestAdapter permissionRequest = new PermissionRequestAdapter(request);
                // The adapter is recorded before the listener sees it, so a cancel that arrives
                // during or after onPermissionRequest can find the same adapter instance.
                permissionRequests.put(request, new WeakReference(permissionRequest));
                contentsListener.onPermissionRequest(permissionRequest);
            } else {
                request.deny();
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onPermissionRequest", null);
        }
    }

    /**
     * Tells the listener about a cancel only when it can find the adapter it was originally given.
     * A request never recorded, or one whose adapter has been garbage-collected, is ignored.
     */
    @Override
    public final void onPermissionRequestCanceled(AwPermissionRequest request) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onPermissionRequestCanceled", null);
            if (contentsListener != null && permissionRequests != null) {
                WeakReference reference = (WeakReference) permissionRequests.get(request);
                if (reference != null) {
                    PermissionRequestAdapter permissionRequest = (PermissionRequestAdapter) reference.get();
                    if (permissionRequest != null) {
                        contentsListener.onPermissionRequestCanceled(permissionRequest);
                    }
                }
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onPermissionRequestCanceled", null);
        }
    }

    /**
     * The engine's Picture argument is not passed on, because the listener's onNewPicture takes no
     * arguments.
     */
    @Override
    public final void onNewPicture(Picture picture) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onNewPicture", null);
            if (pictureListener == null) {
                return;
            }
            pictureListener.onNewPicture();
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onNewPicture", null);
        }
    }

    /**
     * Hands the engine's callback to the listener as a ValueCallback of String arrays. Without a
     * listener the callback is never invoked.
     */
    @Override
    public final void getVisitedHistory(Callback callback) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.getVisitedHistory", null);
            if (contentsListener != null) {
                contentsListener.getVisitedHistory((ValueCallback<String[]>) history -> {
                    callback.onResult(history);
                });
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.getVisitedHistory", null);
        }
    }

    @Override
    public final void doUpdateVisitedHistory(String url, boolean isReload) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.doUpdateVisitedHistory", url);
            delegate.doUpdateVisitedHistory(url, isReload);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.doUpdateVisitedHistory", url);
        }
    }

    @Override
    public final void onProgressChanged(int progress) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onProgressChanged", String.valueOf(progress));
            if (contentsListener != null) {
                contentsListener.onProgressChanged(progress);
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onProgressChanged", String.valueOf(progress));
        }
    }

    @Override
    public final void onLoadResource(String url) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onLoadResource", url);
            delegate.onLoadResource(url);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onLoadResource", url);
        }
    }

    /**
     * Casts the stored listener to DownloadListenerAdapter, which is the type setDownloadListener
     * accepts, to reach its long-form onDownloadStart. Note the argument order changes, with
     * contentLength placed after mimeType.
     */
    @Override
    public final void onDownloadStartEx(String url, String userAgent, String contentDisposition,
            String mimeType, String referrer, String pageUrl, String fileName, String cookies,
            String[] headers, boolean userGesture, boolean resumable, long contentLength) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onDownloadStartEx", null);
            if (this.downloadListener != null) {
                ((DownloadListenerAdapter) this.downloadListener)
                        .onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength,
                                userGesture, resumable, referrer, pageUrl, fileName, cookies, headers);
                JavaLog.logJava(
                        "WebViewCallback.onDownloadStartEx, mimeType:" + mimeType + ", url:" + url);
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onDownloadStartEx", null);
        }
    }

    /**
     * Answers the file chooser through one of four routes: null without a listener, the listener's
     * own chooser, null for apps targeting API 21 or above, or else the fallback chooser.
     */
    @Override
    public final void showFileChooser(Callback callback, FileChooserParams params) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.showFileChooser", null);
            if (contentsListener == null) {
                callback.onResult(null);
                return;
            } else if (contentsListener
                    .onShowFileChooser(new FileChooserCallback(callback),
                            new FileChooserParamsAdapter(params))) {
                return;
            } else if (context.getApplicationInfo().targetSdkVersion >= 21) {
                callback.onResult(null);
                return;
            } else {
                FallbackFileChooserCallback fallbackCallback = new FallbackFileChooserCallback(callback);
                contentsListener.getClass();
                WebChromeClientBase.openFallbackFileChooser(fallbackCallback);
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.showFileChooser", null);
        }
    }

    /**
     * Returns the handler's title bar height, or 0 when no handler is installed.
     */
    @Override
    public final int getCount() {
        if (webkitHandler == null) {
            return 0;
        }
        return webkitHandler.getTitlebarHeight();
    }

    /**
     * Passes a named command from page script to the handler and returns its string result. The
     * result is "" when there is no handler.
     */
    @Override
    public final String shellJsCommand(String command, String url, String[] args) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.shellJsCommand", url);
            if (webkitHandler == null) {
                return "";
            }
            return webkitHandler.onJsCommand(command, url, args);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.shellJsCommand", url);
        }
    }

    @Override
    public final void onDetached() {
        if (container != null) {
            container.onDetached();
        }
    }

    /**
     * Reports whatever the handler's hideSoftKeyboard returns, and false when no handler is
     * installed.
     */
    @Override
    public final boolean isWebViewEnabled() {
        if (webkitHandler != null) {
            return webkitHandler.hideSoftKeyboard();
        }
        return false;
    }

    /**
     * Returns the handler's error-page content for a failed load. Null is returned when there is
     * no handler, and a null result is also passed through as is.
     */
    @Override
    public final String populateErrorPage(String url, int errorCode, String description) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.populateErrorPage", url);
            if (webkitHandler == null) {
                return null;
            }
            return webkitHandler.populateErrorPage(url, errorCode, description);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.populateErrorPage", url);
        }
    }

    /**
     * Logs the status code before the handler check, so HTTP status errors are logged even when no
     * handler is installed.
     */
    @Override
    public final String populateErrorPageForHttpStatusError(String url, int statusCode) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.populateErrorPageForHttpStatusError", url);
            JavaLog.logJava("WebViewCallback.populateErrorPage, errorCode:" + statusCode
                    + " url:" + url + " this:" + this.hashCode() + " webviewid:" + getWebViewId());
            if (webkitHandler == null) {
                return null;
            }
            return webkitHandler.populateErrorPageForHttpStatusError(url, statusCode);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.populateErrorPageForHttpStatusError", url);
        }
    }

    /**
     * Asks the handler for script content to inject and returns "" without a handler. A null from
     * the handler is passed through and logged at level 2 instead of level 1.
     */
    @Override
    public final String getInjectJSContent(int type, String mimeType) {
        long costTime = System.currentTimeMillis();
        try (TraceEvent ignored = TraceEvent.scoped(
                "WebViewContentsClientAdapter.getInjectJSContent", mimeType)) {
            String retValue = "";
            if (webkitHandler != null) {
                retValue = webkitHandler.getInjectJSContent(type, mimeType);
                // Uses -1 to mark a null result, so logging can tell a null from an empty string,
                // which has length 0.
                int retLen = retValue != null ? retValue.length() : -1;
                String logMsg =
                        "WebViewContentsClientAdapter#getInjectJSContent, type=" + type + ", size="
                                + retLen;
                if (retLen < 0) {
                    KLogImpl.log(2, "U4_INJECT_JS", logMsg + ", url=" + mimeType);
                } else {
                    KLogImpl.log(1, "U4_INJECT_JS", logMsg);
                }
            }
            return retValue;
        } finally {
            // Measured in finally, so the duration is logged even when the handler throws. Calls
            // taking over 100 ms are logged; for example, a call from 1000 to 1150 gives a cost of
            // 150 and is logged.
            costTime = System.currentTimeMillis() - costTime;
            if (costTime > 100L) {
                KLogImpl.log(1, "U4_INJECT_JS",
                        "WebViewCallback.getInjectJSContent, type:" + type + ", cost:" + costTime
                                + ", url:" + mimeType);
            }
        }
    }

    /**
     * Sends old and new content sizes to the handler, and logs them only after the handler has
     * taken them.
     */
    @Override
    public final void onContentSizeChanged(int oldWidth, int oldHeight, int width, int height) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onContentSizeChanged(oldWidth, oldHeight, width, height);
        JavaLog.logJava("WebViewCallback.onContentSizeChanged, oldWidth:" + oldWidth + ", oldHeight:"
                + oldHeight + ", width:" + width + ", height:" + height);
    }

    /**
     * The X and Y of the offset go to the handler's updateDimensions. onScrollPositionChanged
     * below sends the same kind of value to setScrollPosition.
     */
    @Override
    public final void onScrollOffsetChanged(ScrollOffset offset) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.updateDimensions(offset.getX(), offset.getY());
    }

    /**
     * Passes the page's UI control parameter map to the handler, then logs the whole map.
     */
    @Override
    public final void onDidUIControlChanged(HashMap info) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onPageUIControlParamsChanged(info);
        JavaLog.logJava("WebViewCallback.onDidUIControlChanged, info:" + info);
    }

    /**
     * The navigation item goes to the handler's onNewHistoryItem. Without a handler, the item is
     * dropped.
     */
    @Override
    public final void attachNavigationItem(NavigationItemWrapper item) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onNewHistoryItem(item);
    }

    /**
     * The item and mode go to the handler's onHistoryIndexChanged. Without a handler they are
     * dropped.
     */
    @Override
    public final void attachNavigationItemWithMode(NavigationItemWrapper item, int mode) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onHistoryIndexChanged(item, mode);
    }

    /**
     * Returns the handler's displaySoftKeyboard result for the url, type and callback, or false
     * with no handler. In that case the callback is never invoked here.
     */
    @Override
    public final boolean tryLoad(String url, int type, ValueCallback callback) {
        if (webkitHandler != null) {
            return webkitHandler.displaySoftKeyboard(url, type, callback);
        }
        return false;
    }

    @Override
    public final String resolveUrl(String url) {
        if (webkitHandler == null) {
            return null;
        }
        return webkitHandler.getCachedFilePath(url);
    }

    /**
     * Returns the handler's onMediaMessage result, which may be any object, and Boolean.FALSE when
     * no handler is installed.
     */
    @Override
    public final Object dispatchCommand(int command, Object argument, ValueCallback callback) {
        if (webkitHandler == null) {
            return Boolean.FALSE;
        }
        return webkitHandler.onMediaMessage(command, argument, callback);
    }

    @Override
    public final boolean tryRequest(int type, ValueCallback callback) {
        if (webkitHandler == null) {
            return false;
        }
        return webkitHandler.openColorChooser(type, callback);
    }

    /**
     * Forwards to the handler's closeColorChooser, and does nothing without a handler.
     */
    @Override
    public final void init() {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.closeColorChooser();
    }

    @Override
    public final void onValueChanged(int key, int value) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.didOverscroll(key, value);
    }

    /**
     * The boolean is turned into 1 or 0 because the handler's onSaveFormDataPrompt takes an int
     * flag first.
     */
    @Override
    public final void requestValue(ValueCallback callback, boolean enabled, String key, String value,
            String extra) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onSaveFormDataPrompt(enabled ? 1 : 0, key, value, extra, callback);
    }

    /**
     * The keys and values arrays go to the handler unchanged, so their pairing is up to the
     * caller.
     */
    @Override
    public final void requestValues(ValueCallback callback, String[] keys, String[] values) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onFillFormDataPrompt(keys, values, callback);
    }

    /**
     * Forwards the first layout of url to the handler inside a scoped trace. No log is written
     * when there is no handler.
     */
    @Override
    public final void onDidFirstLayout(String url) {
        try (TraceEvent ignored = TraceEvent.scoped(
                "WebViewContentsClientAdapter.onDidFirstLayout", url)) {
            if (webkitHandler == null) {
                return;
            }
            webkitHandler.onFirstLayoutFinished(url);
            JavaLog.logJava(
                    "WebViewCallback.onDidFirstLayout, this:" + this.hashCode() + " webviewid:"
                            + getWebViewId());
        }
    }

    /**
     * Releases the handler when the contents are destroyed. The field is left set afterwards.
     */
    @Override
    public final void onDestroyContents() {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.release();
    }

    /**
     * Wraps the handler's NavigationHost in an Expression. Null is returned only when there is no
     * handler; a null host from the handler is still wrapped.
     */
    @Override
    public final Expression createResponse(int statusCode, int type, int dataLen, String mimeType,
            String[] headerNames, String[] headerValues) {
        if (webkitHandler == null) {
            return null;
        }
        NavigationHost response = webkitHandler
                .createEmbedViewContainer(statusCode, type, dataLen, mimeType, headerNames, headerValues);
        return new Expression(response);
    }

    /**
     * Never returns null: when the listener is absent or supplies no poster, a 1x1 bitmap is built
     * instead.
     */
    @Override
    public final Bitmap getDefaultVideoPoster() {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.getDefaultVideoPoster", null);
            Bitmap defaultVideoPoster = null;
            if (contentsListener != null) {
                defaultVideoPoster = contentsListener.getDefaultVideoPoster();
            }
            if (defaultVideoPoster == null) {
                // The single pixel is 0 in ARGB_8888, so it is fully transparent.
                defaultVideoPoster = Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
            }
            return defaultVideoPoster;
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.getDefaultVideoPoster", null);
        }
    }

    /**
     * Always returns false, so no request is overridden at this level.
     */
    @Override
    public final boolean shouldOverrideRequest(AwWebResourceRequest request, RequestContext requestContext,
            Origin origin, boolean isMainFrame) {
        return false;
    }

    /**
     * Asks the delegate for a substitute response and converts it to a WebResourceResponseInfo.
     * Null means the engine loads the request itself.
     */
    @Override
    public final WebResourceResponseInfo shouldInterceptRequest(AwWebResourceRequest request) {
        try {
            TraceEvent.begin("[NetScheduler] WebViewContentsClientAdapter.shouldInterceptRequest",
                    request.url);
            // A start time for the cost printed in the #END log line. The END line labels any
            // non-null delegate result as a cache hit.
            long retValue = System.currentTimeMillis();
            JavaLog.logJava("[NetScheduler] WebViewCallback.shouldInterceptRequest, #BEGIN this:"
                    + hashCode() + " webviewid:" + getWebViewId() + " resurl:" + request.url);
            WebResourceResponse ret = delegate
                    .shouldInterceptRequest(new RequestInfoWrapper(request));
            JavaLog.logJava("[NetScheduler] WebViewCallback.shouldInterceptRequest, #END this:"
                    + this.hashCode() + " cost:" + (System.currentTimeMillis() - retValue)
                    + " hit:" + (ret == null ? "no" : "Use_Cache_Offline")
                    + " resurl:" + request.url);
            if (ret == null) {
                return null;
            }
            // Copies every field of the delegate's response, including status code, reason phrase
            // and headers, so the engine gets a complete response.
            return new WebResourceResponseInfo(ret.getMimeType(), ret.getEncoding(), ret.getData(),
                    ret.getStatusCode(), ret.getReasonPhrase(), ret.getResponseHeaders());
        } finally {
            TraceEvent.end("[NetScheduler] WebViewContentsClientAdapter.shouldInterceptRequest",
                    request.url);
        }
    }

    /**
     * Forwards the state to the handler's onGpuProcessGone, and does nothing without a handler.
     */
    @Override
    public final void onStateChanged(int state) {
        if (webkitHandler != null) {
            webkitHandler.onGpuProcessGone(state);
        }
    }

    /**
     * Passes page keywords to the handler and logs them. Without a handler nothing is passed on or
     * logged.
     */
    @Override
    public final void onPageCustomInfo(String keywords) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.onPageCustomInfo(keywords);
        JavaLog.logJava("WebViewCallback.onPageCustomInfo, key:keywords, value:" + keywords);
    }

    /**
     * The first non-empty paint is reported to the handler's onFirstVisuallyNonEmptyDraw inside a
     * scoped trace.
     */
    @Override
    public final void onFirstVisuallyNonEmptyPaint() {
        try (TraceEvent ignored = TraceEvent.scoped(
                "WebViewContentsClientAdapter.onFirstVisuallyNonEmptyPaint", null)) {
            if (webkitHandler == null) {
                return;
            }
            webkitHandler.onFirstVisuallyNonEmptyDraw();
            JavaLog.logJava("WebViewCallback.onFirstVisuallyNonEmptyPaint");
        }
    }

    /**
     * The blocked navigation is logged before the handler check, so every block is recorded even
     * when no handler is installed.
     */
    @Override
    public final void onDidBlockNavigation(String blockedUrl, String initiatorUrl, int blockReason) {
        try (TraceEvent ignored = TraceEvent.scoped(
                "WebViewContentsClientAdapter.onDidBlockNavigation", blockedUrl)) {
            JavaLog.logJava(
                    "WebViewCallback.onDidBlockNavigation, this:" + hashCode() + " webviewid:"
                            + getWebViewId() + " blockReason:" + blockReason
                            + " blockedUrl:" + blockedUrl
                            + " initiatorUrl:" + initiatorUrl);
            if (webkitHandler == null) {
                return;
            }
            webkitHandler.onDidBlockNavigation(blockedUrl, initiatorUrl, blockReason);
        }
    }

    /**
     * Sends the new X and Y to the handler's setScrollPosition, and does nothing without a
     * handler.
     */
    @Override
    public final void onScrollPositionChanged(ScrollOffset offset) {
        if (webkitHandler == null) {
            return;
        }
        webkitHandler.setScrollPosition(offset.getX(), offset.getY());
    }

    @Override
    public final void onSuspend() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
    }

    /**
     * Both messages go straight to the delegate, which picks one to send and so chooses whether
     * the form is posted again.
     */
    @Override
    public final void onFormResubmission(Message dontResend, Message resend) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.onFormResubmission", null);
            delegate.onFormResubmission(dontResend, resend);
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.onFormResubmission", null);
        }
    }

    @Override
    public final void handleJsConfirm(String url, String message, JsResultHandler receiver) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.handleJsConfirm", url);
            JsDialogResult result;
            // Every path either answers the receiver or hands the result to the listener or a
            // built-in dialog. No listener means cancel. A listener returning true answers the
            // result itself. Otherwise dialog type 2 is shown, and failing to show it cancels.
            if (contentsListener == null) {
                receiver.cancel();
            } else {
                result = (new JsResultAdapter(receiver, 0)).build();
                if (!contentsListener.onJsConfirm(url, message, result)
                        && !showJsDialog(result, 2, null, message, url)) {
                    receiver.cancel();
                }
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.handleJsConfirm", url);
        }
    }

    /**
     * Same flow as handleJsConfirm, except that the built-in fallback dialog is type 1 and
     * onJsAlert is asked.
     */
    @Override
    public final void handleJsAlert(String url, String message, JsResultHandler receiver) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.handleJsAlert", url);
            JsDialogResult result;
            if (contentsListener == null) {
                receiver.cancel();
            } else {
                result = (new JsResultAdapter(receiver, 0)).build();
                if (!contentsListener.onJsAlert(url, message, result)
                        && !showJsDialog(result, 1, null, message, url)) {
                    receiver.cancel();
                }
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.handleJsAlert", url);
        }
    }

    /**
     * Same flow as handleJsConfirm, but the result adapter is built without the extra argument,
     * and defaultValue is passed to both the listener and the type 3 fallback dialog.
     */
    @Override
    public final void handleJsPrompt(String url, String message, String defaultValue,
            JsResultHandler receiver) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.handleJsPrompt", defaultValue);
            JsDialogResult result;
            if (contentsListener == null) {
                receiver.cancel();
            } else {
                result = (new JsResultAdapter(receiver)).build();
                if (!contentsListener.onJsPrompt(url, message, defaultValue, result)
                        && !showJsDialog(result, 3, defaultValue, message, url)) {
                    receiver.cancel();
                }
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.handleJsPrompt", defaultValue);
        }
    }

    /**
     * Same flow as handleJsConfirm, but onJsBeforeUnload is asked and the fallback dialog is type
     * 4. When the result is cancelled, the receiver gets cancel.
     */
    @Override
    public final void handleJsBeforeUnload(String url, String message, JsResultHandler receiver) {
        try {
            TraceEvent.begin("WebViewContentsClientAdapter.handleJsBeforeUnload", url);
            JsDialogResult result;
            if (contentsListener == null) {
                receiver.cancel();
            } else {
                result = (new JsResultAdapter(receiver, 0)).build();
                if (!contentsListener.onJsBeforeUnload(url, message, result)
                        && !showJsDialog(result, 4, null, message, url)) {
                    receiver.cancel();
                }
            }
        } finally {
            TraceEvent.end("WebViewContentsClientAdapter.handleJsBeforeUnload", url);
        }
    }
}
