// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: page events of a UC WebView.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.uc.sdk_glue.webkit.HttpAuthHandlerAdapter;
import com.uc.sdk_glue.webkit.RenderProcessGoneDetailAdapter;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return request.getUrl() != null && shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
    public void onPageStarted(WebView view, String url, Bitmap favicon) { }
    public void onPageFinished(WebView view, String url) { }
    public void onPageCommitVisible(WebView view, String url) { }
    public void onLoadResource(WebView view, String url) { }
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) { }
    public void onFormResubmission(WebView view, Message dontResend, Message resend) { }
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { }
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { }
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) { }
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandlerAdapter handler, String host, String realm) { }
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) { }
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetailAdapter detail) { return false; }
    public void onScaleChanged(WebView view, float oldScale, float newScale) { }
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) { }
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return null; }
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return request.getUrl() == null ? null : shouldInterceptRequest(view, request.getUrl().toString());
    }
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) { return false; }
}
