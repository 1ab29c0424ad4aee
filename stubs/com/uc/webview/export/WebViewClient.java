// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import com.uc.sdk_glue.webkit.HttpAuthHandlerAdapter;
import com.uc.sdk_glue.webkit.RenderProcessGoneDetailAdapter;
import com.uc.sdk_glue.webkit.SslErrorHandlerWrapper;

public class WebViewClient {
    public void doUpdateVisitedHistory(WebView p0, String p1, boolean p2) {}
    public void onFormResubmission(WebView p0, Message p1, Message p2) {}
    public void onLoadResource(WebView p0, String p1) {}
    public void onPageCommitVisible(WebView p0, String p1) {}
    public void onPageFinished(WebView p0, String p1) {}
    public void onPageStarted(WebView p0, String p1, Bitmap p2) {}
    public void onReceivedError(WebView p0, WebResourceRequest p1, WebResourceError p2) {}
    public void onReceivedHttpAuthRequest(WebView p0, HttpAuthHandlerAdapter p1, String p2, String p3) {}
    public void onReceivedHttpError(WebView p0, WebResourceRequest p1, WebResourceResponse p2) {}
    public void onReceivedLoginRequest(WebView p0, String p1, String p2, String p3) {}
    public void onReceivedSslError(WebView p0, SslErrorHandlerWrapper p1, SslError p2) {}
    public boolean onRenderProcessGone(WebView p0, RenderProcessGoneDetailAdapter p1) { return false; }
    public void onScaleChanged(WebView p0, float p1, float p2) {}
    public void onUnhandledKeyEvent(WebView p0, KeyEvent p1) {}
    public WebResourceResponse shouldInterceptRequest(WebView p0, WebResourceRequest p1) { return null; }
    public boolean shouldOverrideKeyEvent(WebView p0, KeyEvent p1) { return false; }
    public boolean shouldOverrideUrlLoading(WebView p0, WebResourceRequest p1) { return false; }
}
