/*
 * Receives messages on a core port and hands them to the export callback. It wraps the receiving
 * port and every port carried by the message in new WebMessagePortAdapter objects and rebuilds an
 * export WebMessage from the data. Because wrappers are created per message, port object identity
 * is not kept across messages.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreWebMessage;
import com.uc.aosp.android.webkit.CoreWebMessageCallback;
import com.uc.webkit.impl.CoreMessagePort;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebMessagePort;

final class WebMessageCallbackAdapter extends CoreWebMessageCallback {
    final WebMessagePort.WebMessageCallback callback;

    @Override
    public final void onMessage(CoreMessagePort port, CoreWebMessage message) {
        this.callback.onMessage(new WebMessagePortAdapter(port), new WebMessage(message.getData(), WebMessagePortAdapter.wrapPorts(message.getPorts())));
    }

    WebMessageCallbackAdapter(WebMessagePort.WebMessageCallback callback) {
        this.callback = callback;
    }
}
