// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import com.uc.webkit.impl.HttpAuthHandlerAdapter;
import com.uc.webkit.impl.RequestInfoWrapper;
import com.uc.webkit.impl.ResponseInfo;

public class CoreWebViewClient extends WebViewClient {
    public static void checkSirTimeout() {}
    public void doUpdateVisitedHistory(String p0, boolean p1) {}
    public void onFormResubmission(Message p0, Message p1) {}
    public void onLoadResource(String p0) {}
    public void onPageCommitVisible(String p0) {}
    public void onPageFinished(ContainerView p0, String p1) {}
    public void onPageStarted(ContainerView p0, String p1, Bitmap p2) {}
    public void onPageStarted(ContainerView p0, String p1, Object p2) {}
    public void onReceivedError(RequestInfoWrapper p0, ResponseInfo p1) {}
    public void onReceivedHttpAuthRequest(CoreHttpAuthHandler p0, String p1, String p2) {}
    public void onReceivedHttpAuthRequest(HttpAuthHandlerAdapter p0, String p1, String p2) {}
    public void onReceivedHttpError(RequestInfoWrapper p0, WebResourceResponse p1) {}
    public void onReceivedLoginRequest(String p0, String p1, String p2) {}
    public void onReceivedSslError(CoreSslErrorHandler p0, SslError p1) {}
    public void onReceivedSslError(com.uc.aosp.android.webkit.r_2 p0, SslError p1) {}
    public boolean onRenderProcessGone(ContainerView p0, CoreRenderProcessGoneDetail p1) { return false; }
    public void onScaleChanged(float p0, float p1) {}
    public void onUnhandledKeyEvent(ContainerView p0, KeyEvent p1) {}
    public WebResourceResponse shouldInterceptRequest(RequestInfoWrapper p0) { return null; }
    public boolean shouldOverrideKeyEvent(KeyEvent p0) { return false; }
    public boolean shouldOverrideUrlLoading(RequestInfoWrapper p0) { return false; }
}
