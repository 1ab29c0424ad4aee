/*
 * Routes web messages, message port creation and visual-state callbacks to an AwContents, and
 * holds the current WebViewClient and WebChromeClient. Each routed call first asks shouldPost. If
 * posting is needed, the work goes into a task such as PostMessageRunnable or VisualStateTask,
 * which is handed to the thread poster and later calls back into this class. Otherwise AwContents
 * is called directly, so setAwContents must be called first.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.WebChromeClient;
import com.uc.aosp.android.webkit.WebViewClient;
import com.uc.sdk_glue.webkit.WebChromeClientAdapter;
import com.uc.sdk_glue.webkit.WebViewClientAdapter;

import java.util.concurrent.FutureTask;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.b9_2;
import org.chromium.base.ThreadUtils;
import org.chromium.content.browser.AppWebMessagePort;
import org.chromium.content_public.browser.MessagePort;

public final class WebMessageDispatcher {
    /**
     * Shared fallback whenever no delegate is set; since setDelegate maps null to it,
     * getCurrentDelegate never returns null.
     */
    static final WebViewClient DEFAULT_DELEGATE = new WebViewClient();
    private static final boolean assertionsOff;
    private AwContents awContents;
    private WebViewClient delegate = DEFAULT_DELEGATE;
    private final b9_2 threadPoster;
    private final ThreadPolicy threadPolicy;
    private WebChromeClient chromeClient;

    static {
        // Set to true, so the thread assertion in setAwContents never fires.
        assertionsOff = true;
    }

    public WebMessageDispatcher(b9_2 poster, ThreadPolicy policy) {
        this.threadPoster = poster;
        this.threadPolicy = policy;
    }

    final void setDelegate(WebViewClientAdapter delegate) {
        this.delegate = delegate == null ? DEFAULT_DELEGATE : delegate;
    }

    public final MessagePort[] createMessagePorts() {
        this.threadPolicy.ensureStarted(true);
        if (shouldPost()) {
            b9_2 tp = this.threadPoster;
            PortsCallable task = new PortsCallable(this);
            // Port creation is wrapped in a FutureTask and given to the poster, whose return value
            // is cast to the port array.
            return (MessagePort[]) tp.a(new FutureTask(task));
        }
        // When awContents.c(1) is true, no ports are created and null is returned.
        if (this.awContents.c(1)) {
            return null;
        }
        return AppWebMessagePort.c();
    }

    final void setWebChromeClient(WebChromeClientAdapter client) {
        this.chromeClient = client;
    }

    public final void setAwContents(AwContents awContents) {
        if (!assertionsOff && !ThreadUtils.runningOnUiThread()) {
            throw new AssertionError();
        } else if (WebViewNavigationManager.isBFCacheEnabled() || this.awContents == null) {
            this.awContents = awContents;
        } else {
            throw new RuntimeException("Cannot create multiple AwContents for the same SharedWebViewChromium");
        }
    }

    public final void postVisualStateCallback(long requestId, AwContents.VisualStateCallback callback) {
        if (shouldPost()) {
            this.threadPoster.a(new VisualStateTask(this, requestId, callback));
        } else {
            this.awContents.a(requestId, callback);
        }
    }

    /** The posted half of postVisualStateCallback, run on the UI thread by VisualStateTask. */
    final void insertVisualStateCallback(long requestId, AwContents.VisualStateCallback callback) {
        this.awContents.a(requestId, callback);
    }

    public final void registerCallback(long downloadId, DownloadCallbackAdapter callback) {
        this.awContents.registerCallback(downloadId, callback);
    }

    public final void postMessage(String message, String targetOrigin, MessagePort[] ports) {
        if (shouldPost()) {
            this.threadPoster.a(new PostMessageRunnable(this, message, targetOrigin, ports));
        } else {
            this.awContents.a(message, targetOrigin, ports);
        }
    }

    protected final boolean shouldPost() {
        // Posting is needed when the poster's a() is false or the caller is off the UI thread. For
        // example, a UI-thread call with a() true and contents set returns false and runs
        // directly.
        boolean shouldPost = !this.threadPoster.a() || !ThreadUtils.runningOnUiThread();
        if (shouldPost || this.awContents != null) {
            return shouldPost;
        }
        throw new IllegalStateException("AwContents must be created if we are not posting!");
    }

    public final WebChromeClient getChromeClient() {
        return this.chromeClient;
    }

    public final WebViewClient getCurrentDelegate() {
        return this.delegate;
    }
}
