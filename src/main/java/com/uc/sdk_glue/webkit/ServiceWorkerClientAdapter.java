/*
 * Bridges engine service-worker request interception to a public ServiceWorkerClient. Each engine
 * request is copied into an export WebResourceRequest and the client decides on it. Any response
 * the client returns is copied back into the engine's WebResourceResponse type, and a null client
 * response stays null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ResponseInterceptor;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.webkit.impl.RequestInfoWrapper;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.WebResourceRequest;

public final class ServiceWorkerClientAdapter extends ResponseInterceptor {
   private volatile ServiceWorkerClient client;

   public ServiceWorkerClientAdapter(ServiceWorkerClient client) {
      this.client = client;
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(RequestInfoWrapper requestInfo) {
      WebResourceResponse result;
      WebResourceRequest request = new WebResourceRequest(requestInfo.getMethod(), requestInfo.getHeaders(), requestInfo.getUrl().toString(), requestInfo.isMainFrame(), requestInfo.isRedirect());
      com.uc.webview.export.WebResourceResponse exportResponse = this.client.shouldInterceptRequest(request);
      if(exportResponse != null) {
         WebResourceResponse response = new WebResourceResponse(exportResponse.getMimeType(), exportResponse.getEncoding(), exportResponse.getData());
         response.setResponseHeaders(exportResponse.getResponseHeaders());
         // Status code and reason phrase are copied only as a pair, when a reason phrase exists;
         // otherwise the engine response keeps its constructor defaults.
         if(exportResponse.getReasonPhrase() != null) {
            response.setStatusCodeAndReasonPhrase(exportResponse.getStatusCode(), exportResponse.getReasonPhrase());
         }

         result = response;
      } else {
         result = null;
      }

      return result;
   }
}
