/*
 * Completes a new-window request after the app's client has chosen a WebView. It acts only on
 * messages whose what is 100, reads the client-filled transport from obj and the core's original
 * message from the bundle. It then stores the chosen WebView's core ContainerView in the core
 * transport, or null when no usable WebView was set, and sends the original message on to its own
 * target.
 */
package com.uc.sdk_glue.webkit;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.CoreWebViewTransport;
import com.uc.webview.export.WebView;

final class WebViewCreatedHandler extends Handler {
    WebViewCreatedHandler() {
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 100) {
            Bundle data = message.getData();
            if (data != null) {
                Message resultMsg;
                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) message.obj;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Below API 33, the untyped getParcelable(String) is used directly.
                    resultMsg = (Message) data.getParcelable("resultMsg");
                } else {
                    // From API 33 the typed getParcelable(String, Class) overload is called reflectively.
                    resultMsg = (Message) org.chromium.base.utils.e_2.a(Message.class, data,
                            org.chromium.base.utils.e_2.a(Bundle.class, "getParcelable",
                                    new Class[]{String.class, Class.class}),
                            new Object[]{"resultMsg", Message.class});
                }
                // The core's message must carry a CoreWebViewTransport in obj, or this cast fails.
                CoreWebViewTransport coreTransport = (CoreWebViewTransport) resultMsg.obj;
                // A missing or already destroyed WebView makes the core receive no new WebView
                // rather than a dead one.
                if (webViewTransport.getWebView() == null || webViewTransport.getWebView().isDestroied()) {
                    coreTransport.setWebView(null);
                } else {
                    coreTransport.setWebView((ContainerView) webViewTransport.getWebView().getCoreView());
                }
                // The original message goes to the target it had when the core created it, because
                // only the copy was retargeted.
                resultMsg.sendToTarget();
                return;
            }
            // A message with what 100 but no bundle is treated as an error instead of being
            // ignored.
            throw new RuntimeException("data is null for NEW_WEBVIEW_CREATED");
        }
    }
}
