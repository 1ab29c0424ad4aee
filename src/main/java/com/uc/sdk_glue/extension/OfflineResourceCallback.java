/*
 * Answers the core's offline-resource queries by asking the IOfflineResourceClient held in a
 * Sdk2CoreHostImpl, then converting the exported WebResourceResponse it returns into the core's
 * own type.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.IOfflineResourceClient;

final class OfflineResourceCallback implements ValueCallback {
    final Sdk2CoreHostImpl offlineClientHolder;

    OfflineResourceCallback(Sdk2CoreHostImpl sdk2CoreHostImpl) {
        this.offlineClientHolder = sdk2CoreHostImpl;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        WebResourceResponse webResourceResponse;
        // The value is an in/out array: slot 1 holds an Integer, slot 2 a String, and the answer
        // is written to slot 0.
        Object[] slots = (Object[]) value;
        // The client is read from the holder on each call, so a client set or cleared later takes
        // effect for later queries.
        IOfflineResourceClient iOfflineResourceClient = this.offlineClientHolder.offlineResourceClient;
        // Any other array shape, a missing client or a null resource leaves slot 0 as it was,
        // which the caller sees as no offline resource.
        if (iOfflineResourceClient != null && slots != null && slots.length == 3 && (webResourceResponse = iOfflineResourceClient.getResource(((Integer) slots[1]).intValue(), (String) slots[2])) != null) {
            com.uc.aosp.android.webkit.WebResourceResponse webResourceResponse2 = new com.uc.aosp.android.webkit.WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getData());
            webResourceResponse2.setStatusCodeAndReasonPhrase(webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase());
            webResourceResponse2.setResponseHeaders(webResourceResponse.getResponseHeaders());
            // Mime type, encoding, data, status, reason phrase and headers are all copied into the
            // core response before it is stored.
            slots[0] = webResourceResponse2;
        }
    }
}
