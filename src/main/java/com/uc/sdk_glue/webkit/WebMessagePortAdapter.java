/*
 * Bridges export message ports and core CoreMessagePort objects in both directions. Each instance
 * wraps one core port and forwards close, postMessage and callback registration to it, converting
 * messages and callbacks through the matching adapters. The static wrapPorts and unwrapPorts
 * convert whole arrays, keep length and order, and return null for a null array.
 */
package com.uc.sdk_glue.webkit;

import android.os.Handler;

import com.uc.webkit.impl.CoreMessagePort;
import com.uc.webview.export.WebMessage;
import com.uc.webview.export.WebMessagePort;

public final class WebMessagePortAdapter extends WebMessagePort {
    private CoreMessagePort port;

    WebMessagePortAdapter(CoreMessagePort port) {
        this.port = port;
    }

    public static WebMessagePort[] wrapPorts(CoreMessagePort[] corePorts) {
        if (corePorts == null) {
            return null;
        }
        // For example, three core ports give three new wrappers in the same order, and an empty
        // array gives an empty array.
        WebMessagePortAdapter[] adapters = new WebMessagePortAdapter[corePorts.length];
        for (int i = 0; i < corePorts.length; i++) {
            adapters[i] = new WebMessagePortAdapter(corePorts[i]);
        }
        return adapters;
    }

    @Override
    public final void close() {
        this.port.close();
    }

    @Override
    public final void postMessage(WebMessage webMessage) {
        // Each message is wrapped in a new WebMessageAdapter, whose ports are unwrapped back to
        // core ports.
        this.port.postMessage(new WebMessageAdapter(webMessage));
    }

    @Override
    public final void setWebMessageCallback(WebMessagePort.WebMessageCallback callback) {
        // The one-argument form passes a null handler to the two-argument form.
        setWebMessageCallback(callback, null);
    }

    @Override
    public final void setWebMessageCallback(WebMessagePort.WebMessageCallback callback, Handler handler) {
        // Each call registers a new adapter around the given callback.
        this.port.setWebMessageCallback(new WebMessageCallbackAdapter(callback), handler);
    }

    // Ports not created by this adapter are left as null entries.
    public static CoreMessagePort[] unwrapPorts(WebMessagePort[] webMessagePortArr) {
        if (webMessagePortArr == null) {
            return null;
        }
        // The result has the input's length, so each index still refers to the same port position.
        CoreMessagePort[] corePorts = new CoreMessagePort[webMessagePortArr.length];
        for (int i = 0; i < webMessagePortArr.length; i++) {
            if (webMessagePortArr[i] instanceof WebMessagePortAdapter) {
                corePorts[i] = ((WebMessagePortAdapter) webMessagePortArr[i]).port;
            }
        }
        return corePorts;
    }
}
