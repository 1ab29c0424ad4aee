/*
 * Translates core chrome-client callbacks into calls on the app's export WebChromeClient. It
 * passes the export WebView and wraps core objects such as JS results, file chooser parameters,
 * permission requests and geolocation callbacks in adapters. Geolocation and media permission
 * requests fall back to built-in dialog handlers, created lazily, when the client does not
 * override the matching method. Permission requests are tracked in a weak map, so a later
 * cancellation from the core reaches the client with the same adapter it was given. New-window
 * requests pass through WebViewCreatedHandler, which links the WebView the client supplies back
 * into the core's transport.
 */
package com.uc.sdk_glue.webkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.CoreCustomViewCallback;
import com.uc.aosp.android.webkit.CoreFileChooserParams;
import com.uc.aosp.android.webkit.CoreGeolocationCallback;
import com.uc.aosp.android.webkit.CoreJsResult;
import com.uc.aosp.android.webkit.WebChromeClientBase;
import com.uc.webkit.impl.CorePermissionRequest;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.PermissionRequest;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

@SuppressLint("HandlerLeak")
public class WebChromeClientAdapter extends WebChromeClientBase {
    /**
     * Created on the first geolocation request that falls back to the built-in dialog, then reused
     * for this adapter's later requests.
     */
    GeolocationPermissionHandler geolocationHandler;
    private MediaPermissionHandler mediaPermissionHandler;
    private WebView webView;
    /**
     * Most callbacks call the client without a null check. onConsoleMessage, the geolocation
     * prompt and the two permission callbacks each handle a null client.
     */
    private volatile WebChromeClient client;
    /**
     * Maps each core request to a weak reference to its adapter. WeakHashMap holds its keys
     * weakly, so an entry can disappear once the core drops the request, and the adapter itself is
     * reachable here only weakly.
     */
    private WeakHashMap permissionRequests;
    /**
     * Becomes the target of the copied message built in onCreateWindow, so the client's reply is
     * handled there first.
     */
    private final Handler handler = new WebViewCreatedHandler();

    public WebChromeClientAdapter(WebView webView, WebChromeClient webChromeClient) {
        this.webView = webView;
        this.client = webChromeClient;
    }

    @Override
    public final void onRequestFocus() {
        client.onRequestFocus(this.webView);
    }

    @Override
    public final void onProgressChanged(int newProgress) {
        client.onProgressChanged(this.webView, newProgress);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (client != null) {
            // The client's answer is returned as is, and a null client reports the message as not
            // handled.
            return client.onConsoleMessage(consoleMessage);
        }
        return false;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return client.getDefaultVideoPoster();
    }

    @Override
    public final void getVisitedHistory(ValueCallback valueCallback) {
        client.getVisitedHistory(valueCallback);
    }

    @Override
    public final boolean onShowFileChooser(ValueCallback valueCallback, CoreFileChooserParams params) {
        // A new FileChooserParamsAdapter is built around the core parameters on each call.
        return client.onShowFileChooser(this.webView, valueCallback, new FileChooserParamsAdapter(params));
    }

    public final WebChromeClient getClient() {
        return this.client;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, CoreGeolocationCallback callback) {
        // Fall back to a built-in dialog when the client does not override the callback.
        if (client == null || !org.chromium.base.utils.e_2.a(WebChromeClient.class, client.getClass(),
                "onGeolocationPermissionsShowPrompt", new Class[]{String.class, GeolocationPermissions.Callback.class})) {
            // A null client also takes this path, so the request is still answered by the built-in
            // dialog or the permission check.
            if (this.geolocationHandler == null) {
                this.geolocationHandler = new GeolocationPermissionHandler(this.webView.getContext());
            }
            this.geolocationHandler.requestGeolocation(origin, callback);
            return;
        }
        // The client gets an adapter that forwards its decision to the core callback.
        client.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackAdapter(callback));
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        client.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onPermissionRequest(CorePermissionRequest request) {
        if (this.client == null) {
            // Without a client, the request is denied before any adapter is created or tracked.
            request.deny();
            return;
        }
        if (this.permissionRequests == null) {
            this.permissionRequests = new WeakHashMap();
        }
        PermissionRequestAdapter permissionRequestAdapter = new PermissionRequestAdapter(request);
        // The adapter is recorded before the client or the dialog sees it, so a cancellation that
        // arrives while the request is pending can still be matched to it.
        this.permissionRequests.put(request, new WeakReference(permissionRequestAdapter));
        // Fall back to a built-in dialog when the client does not override the callback.
        if (org.chromium.base.utils.e_2.a(WebChromeClient.class, this.client.getClass(), "onPermissionRequest",
                new Class[]{PermissionRequest.class})) {
            this.client.onPermissionRequest(permissionRequestAdapter);
        } else {
            if (this.mediaPermissionHandler == null) {
                this.mediaPermissionHandler = new MediaPermissionHandler(this.webView.getContext());
            }
            this.mediaPermissionHandler.handleRequest(permissionRequestAdapter);
        }
    }

    @Override
    public final void onPermissionRequestCanceled(CorePermissionRequest request) {
        if (this.client != null) {
            WeakHashMap permissionRequests = this.permissionRequests;
            if (permissionRequests != null) {
                Reference reference = (WeakReference) permissionRequests.get(request);
                if (reference != null) {
                    // If the adapter has been collected, the cancellation is dropped. It is also
                    // dropped when the same override check fails for onPermissionRequestCanceled.
                    PermissionRequestAdapter permissionRequestAdapter = (PermissionRequestAdapter) reference.get();
                    if (permissionRequestAdapter != null && org.chromium.base.utils.e_2.a(WebChromeClient.class,
                            this.client.getClass(), "onPermissionRequestCanceled",
                            new Class[]{PermissionRequest.class})) {
                        this.client.onPermissionRequestCanceled(permissionRequestAdapter);
                    }
                }
            }
        }
    }

    @Override
    public final boolean onJsAlert(String url, String message, CoreJsResult result) {
        return this.client.onJsAlert(this.webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final boolean onJsConfirm(String url, String message, CoreJsResult result) {
        return this.client.onJsConfirm(this.webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final boolean onJsPrompt(String url, String message, String defaultValue, CoreJsResult result) {
        return this.client.onJsPrompt(this.webView, url, message, defaultValue, new JsPromptResultAdapter(result));
    }

    @Override
    public final boolean onJsBeforeUnload(String url, String message, CoreJsResult result) {
        return this.client.onJsBeforeUnload(this.webView, url, message, new JsResultAdapter(result));
    }

    @Override
    public final void onCloseWindow() {
        this.client.onCloseWindow(this.webView);
    }

    @Override
    public final boolean onCreateWindow(boolean isDialog, boolean isUserGesture, Message message) {
        // An empty transport for the export WebView; the client is expected to store the new
        // WebView in it before sending the message.
        WebView.WebViewTransport newWebViewTransport = this.webView.new WebViewTransport();
        // Message.obtain copies what, the arguments, target and obj from the core's message. Then
        // obj is replaced by the transport and the target by this adapter's handler.
        Message obtain = Message.obtain(message);
        obtain.obj = newWebViewTransport;
        obtain.setTarget(this.handler);
        Bundle bundle = new Bundle();
        // The core's own message goes along in the bundle, so WebViewCreatedHandler can recover it
        // and complete the core's side.
        bundle.putParcelable("resultMsg", message);
        obtain.setData(bundle);
        return this.client.onCreateWindow(this.webView, isDialog, isUserGesture, obtain);
    }

    @Override
    @Reflection
    public void onHideCustomView() {
        this.client.onHideCustomView();
    }

    @Override
    public final void onReceivedIcon(Bitmap bitmap) {
        this.client.onReceivedIcon(this.webView, bitmap);
    }

    @Override
    public final void onReceivedTitle(String title) {
        this.client.onReceivedTitle(this.webView, title);
    }

    @Override
    public final void onReceivedTouchIconUrl(String url, boolean precomposed) {
        this.client.onReceivedTouchIconUrl(this.webView, url, precomposed);
    }

    @Override
    @Reflection
    public void onShowCustomView(View view, CoreCustomViewCallback callback) {
        // The lambda passes the client's hide notification on to the core callback, and a null
        // core callback is passed on as null rather than wrapped.
        this.client.onShowCustomView(view, callback == null ? null : () -> callback.onCustomViewHidden());
    }
}
