/*
 * Wraps an embedder ValueCallback so it can receive the core's WebResourceResponse: each value is
 * copied into an exported WebResourceResponse (mime type, encoding, data, status, reason phrase
 * and headers) and passed on.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebResourceResponse;

final class ResponseCallbackAdapter implements ValueCallback {
    final ValueCallback callback;

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        WebResourceResponse webResourceResponse = (WebResourceResponse) value;
        // With a null callback the value is dropped without being read.
        if (this.callback != null) {
            com.uc.webview.export.WebResourceResponse exportedResponse = new com.uc.webview.export.WebResourceResponse(
                    webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getData());
            exportedResponse.setStatusCodeAndReasonPhrase(webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase());
            exportedResponse.setResponseHeaders(webResourceResponse.getResponseHeaders());
            this.callback.onReceiveValue(exportedResponse);
        }
    }

    ResponseCallbackAdapter(ValueCallback valueCallback) {
        this.callback = valueCallback;
    }
}
