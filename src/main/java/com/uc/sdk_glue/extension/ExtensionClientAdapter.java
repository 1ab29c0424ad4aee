/*
 * Turns the core's WebViewDefaults hooks into calls on the embedder's objects: a UCClient for most
 * page, form, media and error events, an IBackForwardListListener for history changes, an
 * InjectJSProvider for script injection and an ISoftKeyboardListener for keyboard requests. Each
 * hook first checks that its target is set and otherwise returns a fixed default (0, "", null,
 * false or Boolean.FALSE) or does nothing. Calls that need a WebView get the exported one through
 * getWebView. The one path with its own behaviour is a GPU-process loss, which can schedule a
 * delayed reload through DelayedReloadTask and reloadWebView.
 */
package com.uc.sdk_glue.extension;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.SslErrorHandler;
import com.uc.sdk_glue.webkit.SslErrorHandlerWrapper;
import com.uc.sdk_glue.webkit.WebHistoryItemAdapter;
import com.uc.sdk_glue.webkit.WebViewAdapter2;
import com.uc.webkit.NavigationHost;
import com.uc.webkit.WebViewDefaults;
import com.uc.webkit.impl.NavigationItemWrapper;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IBackForwardListListener;
import com.uc.webview.export.extension.ISoftKeyboardListener;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

import org.chromium.base.KLogImpl;

import p.r.o.x.y.PrivacyApi;

public final class ExtensionClientAdapter extends WebViewDefaults {
    /**
     * Volatile, so hooks on other threads see the client set by setClient; a hook may run before
     * any client is set and must then take its default path.
     */
    private volatile UCClient client;
    private volatile IBackForwardListListener backForwardListener = null;
    private UCExtension.InjectJSProvider injectJSProvider;
    /**
     * Bitmask of injection types the provider was registered for; getInjectJSContent asks the
     * provider only when the requested type shares a bit with it.
     */
    private int injectJSType;
    private ISoftKeyboardListener softKeyboardListener;
    /**
     * Source of the exported WebView handed to client callbacks, read each time through
     * getOverrideObject.
     */
    private WebViewAdapter2 webViewHolder;

    public ExtensionClientAdapter(WebViewAdapter2 webViewAdapter2) {
        this.webViewHolder = webViewAdapter2;
    }

    /**
     * The override object is cast to WebView, so it must be the exported WebView or null.
     */
    private WebView getWebView() {
        return (WebView) this.webViewHolder.getOverrideObject();
    }

    public final synchronized void setClient(UCClient uCClient) {
        this.client = uCClient;
    }

    @Override
    public final int getTitlebarHeight() {
        if (this.client == null) {
            return 0;
        }
        return this.client.getTitlebarHeight();
    }

    /**
     * With no client the command yields an empty string, not null.
     */
    @Override
    public final String onJsCommand(String command, String url, String[] args) {
        if (this.client == null) {
            return "";
        }
        return this.client.onJsCommand(command, url, args);
    }

    @Override
    public final String getInjectJSContent(int type, String url) {
        org.chromium.base.m0_2.b("ExtensionClientAdapter#getInjectJSContent, type=" + type + ", url=" + url);
        UCExtension.InjectJSProvider provider = this.injectJSProvider;
        // Example: registered with type 3 (bits 1 and 2), a request for type 2 gives 3 & 2 = 2 and
        // the provider is asked; a request for type 4 gives 0 and "" is returned at once.
        if (provider != null && (this.injectJSType & type) != 0) {
            String js = null;
            try {
                js = provider.getJS(type, url);
            } catch (AbstractMethodError e) {
                // Older providers only implement getJS(int); fall back to it via reflection.
                try {
                    Class<?> cls = this.injectJSProvider.getClass();
                    Method method;
                    try {
                        // getMethod finds public getJS(int) methods, inherited ones included;
                        // getDeclaredMethod then covers one declared on the provider's own class
                        // that is not public.
                        method = cls.getMethod("getJS", Integer.TYPE);
                    } catch (Throwable t) {
                        method = cls.getDeclaredMethod("getJS", Integer.TYPE);
                    }
                    // The result is cast to String; if the lookup, the call or the cast throws,
                    // the catch below logs it and js stays null.
                    js = (String) PrivacyApi.invoke(method, this.injectJSProvider, Integer.valueOf(type));
                } catch (Throwable t) {
                    KLogImpl.log(3, "U4_INJECT_JS", "getJS reflection failed:" + Log.getStackTraceString(t));
                }
            }
            org.chromium.base.m0_2.b("ExtensionClientAdapter#getInjectJSContent, size=" + (js != null ? js.length() : -1));
            // A matched provider can thus yield null (provider returned null or reflection
            // failed), while an unmatched or absent provider yields "".
            return js;
        }
        return "";
    }

    @Override
    public final void onWebViewEvent(int type, Object data) {
        if (this.client != null) {
            this.client.onWebViewEvent(getWebView(), type, data);
        }
    }

    @Override
    public final NavigationHost createEmbedViewContainer(int i, int i2, int i3, String str, String[] strArr, String[] strArr2) {
        // A new container is built on every call with the current client; when no client is set it
        // has no embed view and its getView returns null.
        return new EmbedViewContainerImpl(new EmbedViewConfig(i, i2, i3, str, strArr, strArr2, true), this.client);
    }

    @Override
    public final void onGpuProcessGone(int state) {
        if (this.client != null) {
            // When this check on the client's class and the onGpuProcessGone signature passes, the
            // client handles the event and the method returns; if the client throws, the error is
            // logged and the default handling below still runs.
            if (org.chromium.base.utils.e_2.a(UCClient.class, this.client.getClass(), "onGpuProcessGone",
                    new Class[]{WebView.class, Integer.TYPE})) {
                try {
                    this.client.onGpuProcessGone(getWebView(), state);
                    return;
                } catch (Throwable e) {
                    Log.e("sdk_glue.ExtensionClientAdapter", "onGpuProcGone: client exception(" + this.client + ")", e);
                }
            } else {
                Objects.toString(this.client);
            }
        }
        // Reached when there is no client, the check fails or the client threw. Example: state 3
        // gives 3 & 2 = 2, so a reload is posted 200 ms later on the main looper; state 1 gives 0
        // and nothing is scheduled.
        if ((state & 2) != 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedReloadTask(this, state), 200L);
        }
    }

    final void reloadWebView() {
        WebView webView = getWebView();
        // Runs 200 ms after the GPU-process loss, so the WebView may be gone or destroyed by then;
        // both cases skip the reload.
        if (webView != null && !webView.isDestroied()) {
            webView.reload();
        }
    }

    /**
     * x and y are wrapped in a RouteIdImpl and handed to the client's onRenderFrameCreated.
     */
    @Override
    public final void setScrollPosition(int x, int y) {
        if (this.client != null) {
            this.client.onRenderFrameCreated(new RouteIdImpl(x, y));
        }
    }

    public final void setBackForwardListListener(IBackForwardListListener iBackForwardListListener) {
        this.backForwardListener = iBackForwardListListener;
    }

    @Override
    public final void onNewHistoryItem(NavigationItemWrapper navigationItemWrapper) {
        if (this.backForwardListener != null) {
            this.backForwardListener.onNewHistoryItem(new WebHistoryItemAdapter(navigationItemWrapper));
        }
    }

    @Override
    public final void onContentSizeChanged(int oldWidth, int oldHeight, int width, int height) {
        if (this.client != null) {
            this.client.onContentSizeChanged(getWebView(), oldWidth, oldHeight, width, height);
        }
    }

    /**
     * major and minor go to the client's onRenderFrameDeleted as a RouteIdImpl.
     */
    @Override
    public final void updateDimensions(int major, int minor) {
        if (this.client != null) {
            this.client.onRenderFrameDeleted(new RouteIdImpl(major, minor));
        }
    }

    @Override
    public final void onHistoryIndexChanged(NavigationItemWrapper navigationItemWrapper, int index) {
        if (this.backForwardListener != null) {
            this.backForwardListener.onIndexChanged(new WebHistoryItemAdapter(navigationItemWrapper), index);
        }
    }

    /**
     * The int type is mapped to a UCClient.MediaMessageType before the call; with no client the
     * answer is Boolean.FALSE.
     */
    @Override
    public final Object onMediaMessage(int type, Object data, ValueCallback valueCallback) {
        if (this.client != null) {
            return this.client.onMediaMessage(getWebView(), UCClient.MediaMessageType.convert(type), data, valueCallback);
        }
        return Boolean.FALSE;
    }

    @Override
    public final String populateErrorPage(String url, int errorCode, String description) {
        if (this.client != null) {
            return this.client.populateErrorPage(getWebView(), url, errorCode, description);
        }
        return null;
    }

    @Override
    public final void onPageStartedEx(String url) {
        if (this.client != null) {
            this.client.onPageStartedEx(getWebView(), url);
        }
    }

    @Override
    public final void onDidBlockNavigation(String blockedUrl, String initiatorUrl, int blockReason) {
        if (this.client != null) {
            this.client.onDidBlockNavigation(blockedUrl, initiatorUrl, blockReason);
        }
    }

    /**
     * The log records only the provider's hash code; passing null turns injection off, because
     * getInjectJSContent then returns "".
     */
    public final void setInjectJSProvider(UCExtension.InjectJSProvider injectJSProvider2, int type) {
        KLogImpl.log(1, "U4_INJECT_JS", "ExtensionClientAdapter#setInjectJSProvider, type=" + type + ", jsProvider=" + (injectJSProvider2 != null ? (Object) Integer.valueOf(injectJSProvider2.hashCode()) : ""));
        this.injectJSProvider = injectJSProvider2;
        this.injectJSType = type;
    }

    /**
     * SslErrorHandlerWrapper lets the client proceed or cancel through the exported API.
     */
    @Override
    public final void onSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
        if (this.client != null) {
            this.client.onReceivedSubResourceSslError(getWebView(), new SslErrorHandlerWrapper(sslErrorHandler), sslError);
        } else {
            // With no client nothing else would answer the handler, so the request is cancelled.
            sslErrorHandler.cancel();
        }
    }

    public final void setSoftKeyboardListener(ISoftKeyboardListener iSoftKeyboardListener) {
        this.softKeyboardListener = iSoftKeyboardListener;
    }

    @Override
    public final void onPageUIControlParamsChanged(HashMap hashMap) {
        if (this.client != null) {
            this.client.onPageUIControlParamsChanged(hashMap);
        }
    }

    @Override
    public final boolean hideSoftKeyboard() {
        // Without a soft keyboard listener, this hook and displaySoftKeyboard both report false.
        if (this.softKeyboardListener != null) {
            return this.softKeyboardListener.hideSoftKeyboard();
        }
        return false;
    }

    @Override
    public final void onSaveFormDataPrompt(int enabled, String key, String value, String extra, ValueCallback valueCallback) {
        if (this.client != null) {
            this.client.onSaveFormDataPrompt(enabled, key, value, extra, valueCallback);
        }
    }

    @Override
    public final boolean displaySoftKeyboard(String url, int type, ValueCallback valueCallback) {
        if (this.softKeyboardListener != null) {
            return this.softKeyboardListener.displaySoftKeyboard(url, type, valueCallback);
        }
        return false;
    }

    /**
     * The client always gets false as the second argument.
     */
    @Override
    public final boolean openColorChooser(int type, ValueCallback valueCallback) {
        if (this.client == null) {
            return false;
        }
        return this.client.openColorChooser(type, false, valueCallback);
    }

    @Override
    public final void didOverscroll(int i, int i2) {
        if (this.client != null) {
            this.client.didOverscroll(i, i2);
        }
    }

    /**
     * The client always gets false as the first argument.
     */
    @Override
    public final void onFirstLayoutFinished(String url) {
        if (this.client != null) {
            this.client.onFirstLayoutFinished(false, url);
        }
    }

    @Override
    public final String getCachedFilePath(String url) {
        if (this.client != null) {
            return this.client.getCachedFilePath(url);
        }
        return null;
    }

    @Override
    public final void closeColorChooser() {
        if (this.client != null) {
            this.client.closeColorChooser();
        }
    }

    @Override
    public final void onFillFormDataPrompt(String[] keys, String[] values, ValueCallback valueCallback) {
        if (this.client != null) {
            this.client.onFillFormDataPrompt(keys, values, valueCallback);
        }
    }

    /**
     * This hook forwards to the client's onFirstWebkitDraw.
     */
    @Override
    public final void release() {
        if (this.client != null) {
            this.client.onFirstWebkitDraw();
        }
    }

    /**
     * The text is passed with the fixed key "keywords".
     */
    @Override
    public final void onPageCustomInfo(String keywords) {
        if (this.client != null) {
            this.client.onPageCustomInfo(getWebView(), "keywords", keywords);
        }
    }

    @Override
    public final String populateErrorPageForHttpStatusError(String url, int statusCode) {
        if (this.client != null) {
            return this.client.populateErrorPageForHttpStatusError(getWebView(), url, statusCode);
        }
        return null;
    }

    @Override
    public final void onFirstVisuallyNonEmptyDraw() {
        if (this.client != null) {
            this.client.onFirstVisuallyNonEmptyDraw();
        }
    }
}
