/*
 * Adapts a service worker client, held as a ResponseInterceptor, to a request-interception hook
 * that must return a WebResourceResponseInfo.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.ResponseInterceptor;
import com.uc.aosp.android.webkit.WebResourceResponse;

import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

public final class ResourceResponseAdapter {
    private ResponseInterceptor delegate;

    public ResourceResponseAdapter(com.uc.sdk_glue.webkit.ServiceWorkerClientAdapter client) {
        this.delegate = client;
    }

    public final WebResourceResponseInfo shouldInterceptRequest(org.chromium.android_webview.u1_2 interceptedRequest) {
        // The intercepted request is wrapped in a RequestInfoWrapper before the interceptor sees
        // it.
        WebResourceResponse response = this.delegate.intercept(new RequestInfoWrapper(interceptedRequest));
        // A null response means the request was not intercepted and is passed on as null;
        // otherwise the mime type, encoding, data, status, reason phrase and headers are copied
        // across.
        return response == null ? null : new WebResourceResponseInfo(response.getMimeType(), response.getEncoding(), response.getData(),
                response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders());
    }
}
