/*
 * Translates engine web-view client callbacks into the public WebViewClient API. Each callback
 * swaps the engine's ContainerView and its request and response objects for the fixed public
 * WebView and the export types, then calls the wrapped client. Static fields shared by all
 * instances track the interception call in progress, so checkSlowInterceptRequest, called
 * separately, can report one that runs long. A lost render process goes either to the client or to
 * a ReloadTracker.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.CoreHttpAuthHandler;
import com.uc.aosp.android.webkit.CoreRenderProcessGoneDetail;
import com.uc.aosp.android.webkit.CoreSslErrorHandler;
import com.uc.aosp.android.webkit.CoreWebViewClient;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.proc.ProcLog;
import com.uc.sdk_glue.extension.ExtensionHelper;
import com.uc.webkit.impl.RequestInfoWrapper;
import com.uc.webkit.impl.ResponseInfo;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.KLogImpl;
import org.chromium.base.f0_2;
import org.chromium.base.o0_2;
import org.chromium.base.utils.e_2;

public final class WebViewClientAdapter extends CoreWebViewClient {
   /**
    * Count of shouldInterceptRequest calls currently inside the client, across all instances and
    * threads.
    */
   private static AtomicInteger waitJobCount = new AtomicInteger(0);
   /**
    * Uptime in milliseconds at which the latest interception began, or 0 after any interception
    * returns; all concurrent calls share this one value.
    */
   private static volatile long sirStartTime;
   /**
    * Set on the first onPageStarted in any instance, so later page starts skip notifyInitStatus.
    */
   private static boolean reported = false;
   /**
    * Created lazily on the first render-process loss that the client does not take itself, then
    * reused by this adapter for later ones.
    */
   private ReloadTracker fallbackHandler;
   private final WebView webView;
   private volatile WebViewClient webViewClient;


   public WebViewClientAdapter(WebView webView, WebViewClient webViewClient) {
      this.webView = webView;
      this.webViewClient = webViewClient;
   }

   @Override
   public final void onLoadResource(String url) {
      this.webViewClient.onLoadResource(this.webView, url);
   }

   @Override
   public final void doUpdateVisitedHistory(String url, boolean isReload) {
      this.webViewClient.doUpdateVisitedHistory(this.webView, url, isReload);
   }

   @Override
   public final void onReceivedHttpAuthRequest(CoreHttpAuthHandler handler, String host, String realm) {
      this.webViewClient.onReceivedHttpAuthRequest(this.webView, new HttpAuthHandlerAdapter(handler), host, realm);
   }

   @Override
   public final void onReceivedSslError(CoreSslErrorHandler handler, SslError error) {
      this.webViewClient.onReceivedSslError(this.webView, new SslErrorHandlerWrapper(handler), error);
   }

   @Override
   public final void onFormResubmission(Message dontResend, Message resend) {
      this.webViewClient.onFormResubmission(this.webView, dontResend, resend);
   }

   @Override
   public final boolean shouldOverrideKeyEvent(KeyEvent event) {
      return this.webViewClient.shouldOverrideKeyEvent(this.webView, event);
   }

   @Override
   public final void onUnhandledKeyEvent(ContainerView view, KeyEvent event) {
      this.webViewClient.onUnhandledKeyEvent(this.webView, event);
   }

   @Override
   public final void onPageStarted(ContainerView view, String url, Bitmap favicon) {
      if(!reported) {
         ExtensionHelper.notifyInitStatus(8, true);
         reported = true;
      }

      // Only the logged copy of a long url is shortened
      String loggedUrl = url;
      // Example: a 600-character url is logged as its first 512 characters followed by "(600
      // byte)...". The count is String.length, which counts UTF-16 chars, not bytes.
      if(url != null && url.length() > 512) {
         loggedUrl = url.substring(0, 512) + "(" + url.length() + " byte)...";
      }

      f0_2.b("onPageStarted: WebView: " + view.hashCode() + ", url: " + loggedUrl);
      // Receives the full, untrimmed url, keyed by the view's hash code.
      f0_2.a(view.hashCode(), url, false);
      this.webViewClient.onPageStarted(webView, url, favicon);
   }

   @Override
   public final void onPageCommitVisible(String url) {
      this.webViewClient.onPageCommitVisible(this.webView, url);
   }

   @Override
   public final void onPageFinished(ContainerView view, String url) {
      // The client is notified first, then the page view is reported with the same url.
      this.webViewClient.onPageFinished(this.webView, url);
      f0_2.a("onPageFinished: WebView: " + view.hashCode());
      ExtensionHelper.reportPageView(url);
   }

   @Override
   public final void onScaleChanged(float oldScale, float newScale) {
      this.webViewClient.onScaleChanged(this.webView, oldScale, newScale);
   }

   @Override
   public final void onReceivedLoginRequest(String realm, String account, String args) {
      this.webViewClient.onReceivedLoginRequest(this.webView, realm, account, args);
   }

   @Override
   public final boolean onRenderProcessGone(ContainerView view, CoreRenderProcessGoneDetail detail) {
      // A null view is treated as handled, and nothing else runs.
      if(view == null) {
         return true;
      } else {
         boolean handled;
         // The client is consulted only when e_2.a returns true for its class and the two-argument
         // onRenderProcessGone signature; otherwise the ReloadTracker path is taken even if a
         // client is set.
         if(this.webViewClient != null && e_2.a(WebViewClient.class, this.webViewClient.getClass(), "onRenderProcessGone", new Class[]{WebView.class, RenderProcessGoneDetail.class})) {
            // The engine detail is copied into the public RenderProcessGoneDetail type, and the
            // client's return value becomes this method's result.
            handled = this.webViewClient.onRenderProcessGone(this.webView, new RenderProcessGoneDetailAdapter(detail.didCrash(), detail.rendererPriorityAtExit()));
            // A false result is passed back after a ProcLog warning and two f0_2.a calls with the
            // web view and client as strings.
            if(!handled) {
               ProcLog.logWarn("sdk_glue.WebViewClientAdapter", "onRenderProcessGone not handled, mWebView: %s, mWebViewClient: %s, view: %s", new Object[]{this.webView, this.webViewClient, view});
               f0_2.a("fb_webview", "" + this.webView);
               f0_2.a("fb_webview_client", "" + this.webViewClient);
            }
         } else {
            if(this.fallbackHandler == null) {
               this.fallbackHandler = new ReloadTracker();
            }

            // The fallback reports the loss as handled once the view has been given to the
            // tracker.
            this.fallbackHandler.watchWebView(view);
            handled = true;
         }

         return handled;
      }
   }

   @Override
   public final void onReceivedError(RequestInfoWrapper requestInfo, ResponseInfo error) {
      // The url is passed without toString and without the user-gesture flag, unlike in
      // shouldInterceptRequest.
      WebResourceRequest request = new WebResourceRequest(requestInfo.getMethod(), requestInfo.getHeaders(), requestInfo.getUrl(), requestInfo.isMainFrame(), requestInfo.isRedirect());
      this.webViewClient.onReceivedError(this.webView, request, new WebResourceErrorAdapter(error));
   }

   @Override
   public final void onReceivedHttpError(RequestInfoWrapper requestInfo, WebResourceResponse response) {
      WebResourceRequest request = new WebResourceRequest(requestInfo.getMethod(), requestInfo.getHeaders(), requestInfo.getUrl(), requestInfo.isMainFrame(), requestInfo.isRedirect());
      com.uc.webview.export.WebResourceResponse exportResponse = new com.uc.webview.export.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
      // Status, reason phrase and headers are copied unconditionally. The reverse copy in
      // shouldInterceptRequest skips the status when the reason phrase is null.
      exportResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
      exportResponse.setResponseHeaders(response.getResponseHeaders());
      this.webViewClient.onReceivedHttpError(this.webView, request, exportResponse);
   }

   // Logs a warning when a pending shouldInterceptRequest call has been waiting for more than 30 seconds.
   public static void checkSlowInterceptRequest() {
      // The start time is read once into a local, so the zero check and the subtraction use the
      // same value even if another thread resets it meanwhile.
      long startTime = sirStartTime;
      if(startTime == 0L) {
         return;
      }

      long waitTime = SystemClock.uptimeMillis() - startTime;
      // Example: a start at uptime 100000 checked at 131000 gives 31000 ms, which passes the 30000
      // threshold; exactly 30000 does not.
      if(waitTime <= 30000L) {
         return;
      }

      String message = "SIR is too long. the current wait time: " + waitTime + " ms, and the current wait job count: " + waitJobCount.get();
      o0_2.c("sdk_glue.WebViewClientAdapter", message);
      KLogImpl.log(2, "sdk_glue.WebViewClientAdapter", message);
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(final RequestInfoWrapper requestInfo) {
      // Start time and job count are set before the client call and cleared after it; this is the
      // window that checkSlowInterceptRequest observes.
      sirStartTime = SystemClock.uptimeMillis();
      waitJobCount.getAndIncrement();
      WebResourceRequest request = new WebResourceRequest(requestInfo.getMethod(), requestInfo.getHeaders(), requestInfo.getUrl().toString(), requestInfo.isMainFrame(), requestInfo.isRedirect(), requestInfo.isUserGesture());
      com.uc.webview.export.WebResourceResponse exportResponse = this.webViewClient.shouldInterceptRequest(this.webView, request);
      sirStartTime = 0L;
      waitJobCount.getAndDecrement();
      Object result;
      if(exportResponse == null) {
         result = null;
      } else {
         WebResourceResponse response = new WebResourceResponse(exportResponse.getMimeType(), exportResponse.getEncoding(), exportResponse.getData());
         response.setResponseHeaders(exportResponse.getResponseHeaders());
         // Status and reason phrase are set together, and only when a reason phrase exists;
         // otherwise the constructor defaults stay.
         if(exportResponse.getReasonPhrase() != null) {
            response.setStatusCodeAndReasonPhrase(exportResponse.getStatusCode(), exportResponse.getReasonPhrase());
         }

         result = response;
      }

      return (WebResourceResponse)result;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(RequestInfoWrapper requestInfo) {
      // Builds the same six-argument request as shouldInterceptRequest and returns the client's
      // decision unchanged.
      WebResourceRequest request = new WebResourceRequest(requestInfo.getMethod(), requestInfo.getHeaders(), requestInfo.getUrl().toString(), requestInfo.isMainFrame(), requestInfo.isRedirect(), requestInfo.isUserGesture());
      return this.webViewClient.shouldOverrideUrlLoading(this.webView, request);
   }
}
