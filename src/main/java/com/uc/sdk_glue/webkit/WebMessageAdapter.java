/*
 * Wraps an export WebMessage as a core CoreWebMessage. The constructor passes the data and the
 * unwrapped core ports to the superclass, and both getters read from the stored export message
 * again on each call, unwrapping its ports each time.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreWebMessage;
import com.uc.webkit.impl.CoreMessagePort;
import com.uc.webview.export.WebMessage;

public final class WebMessageAdapter extends CoreWebMessage {
    WebMessage message;

    public WebMessageAdapter(WebMessage webMessage) {
        super(webMessage.getData(), WebMessagePortAdapter.unwrapPorts(webMessage.getPorts()));
        this.message = webMessage;
    }

    @Override
    public final String getData() {
        return this.message.getData();
    }

    @Override
    public final CoreMessagePort[] getPorts() {
        return WebMessagePortAdapter.unwrapPorts(this.message.getPorts());
    }
}
