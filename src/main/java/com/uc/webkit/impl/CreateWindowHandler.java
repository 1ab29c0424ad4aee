/*
 * Handles the popup-window message on the handler's thread. It checks the WebView chosen for the
 * popup, decrements the adapter's pending create-window count, and links the popup to the parent
 * container through WebViewChromium.completeWindowCreation. Any message whose what is not 100
 * throws IllegalStateException.
 */
package com.uc.webkit.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uc.aosp.android.webkit.WebView;
import com.uc.aosp.android.webkit.l0_2;

final class CreateWindowHandler extends Handler {
    final WebViewContentsClientAdapter adapter;

    CreateWindowHandler(WebViewContentsClientAdapter webViewContentsClientAdapter) {
        this.adapter = webViewContentsClientAdapter;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 100) {
            throw new IllegalStateException();
        } else {
            WebView child = ((l0_2) message.obj).a();
            // A parent cannot host its own popup, and a child whose o().c() is nonzero is refused;
            // a null child passes both checks.
            if (child == this.adapter.parentContainer) {
                throw new IllegalArgumentException("Parent WebView cannot host its own popup window. Please use WebSettings.setSupportMultipleWindows(false)");
            } else if (child != null && child.o().c() != 0) {
                throw new IllegalArgumentException("New WebView for popup window must not have been  previously navigated.");
            } else {
                this.adapter.createWindowCount = this.adapter.createWindowCount - 1;
                // One callback should bring the count to zero; a remainder such as 2 dropping to 1
                // is only logged, and the window is still completed.
                if (this.adapter.createWindowCount != 0) {
                    Log.e("WebViewCallback", new StringBuilder("receive multiple CreateWindow callback: mPendingCreateWindowCount: ").append(this.adapter.createWindowCount).toString());
                }
                WebView parentView = this.adapter.parentContainer;
                WebViewChromium.completeWindowCreation(parentView, child);
            }
        }
    }
}
