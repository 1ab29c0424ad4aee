/*
 * Adapts an optional INetworkHostingService to the b4_2 interface. One a overload creates a
 * transaction for the web view found by id and wraps it in TransactionWrapper; the other requests
 * preconnection. With no service set, they return null and -1.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.b4_2;
import org.chromium.android_webview.d4_2;

public final class NetworkHostingProvider implements b4_2 {
    public d4_2 a(int type, String url, String id) {
        if (hostingService == null) {
            return null;
        }
        INetworkHostingService.ITransaction transaction =
                hostingService.createTransaction(ExtensionManager.findWebView(id),
                        type, url);
        // A null transaction from the service is returned as null, not wrapped.
        if (transaction == null) {
            return null;
        }
        return new TransactionWrapper(transaction);
    }

    public int a(int count, String url) {
        if (hostingService == null) {
            return -1;
        }
        return hostingService.RequestPreconnection(count, url);
    }

    /**
     * Assigned outside this class; volatile so each call reads the latest service.
     */
    volatile INetworkHostingService hostingService;

    NetworkHostingProvider() {
    }
}
