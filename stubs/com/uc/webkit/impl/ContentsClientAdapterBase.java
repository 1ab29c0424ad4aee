// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.CoreWebViewClient;
import com.uc.aosp.android.webkit.WebChromeClient;
import com.uc.aosp.android.webkit.WebView;
import com.uc.aosp.android.webkit.WebViewClient;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.sdk_glue.extension.ExtensionClientAdapter;
import java.security.Principal;
import java.util.HashMap;
import org.chromium.android_webview.AwConsoleMessage;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcessGoneDetail;
import org.chromium.android_webview.AwWebResourceRequest;
import org.chromium.android_webview.ClientCertRequest;
import org.chromium.android_webview.CustomViewCallback;
import org.chromium.android_webview.FileChooserParams;
import org.chromium.android_webview.JsResultHandler;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.android_webview.permission.GeolocationPermissionsCallback;
import org.chromium.base.Callback;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.content_public.browser.ScrollOffset;
import org.chromium.content_public.common.RequestContext;
import org.chromium.url.Origin;

public class ContentsClientAdapterBase extends org.chromium.android_webview.y1_2 {
    public boolean allow;
    public ContainerView container;
    public Context context;
    public CoreWebViewClient delegate;
    public WebView parentContainer;
    public String promptOrigin;
    public boolean retain;
    public WebViewClient webViewClient;
    public ContentsClientAdapterBase(ContainerView p0, WebViewHost p1, Context p2) {}
    public void attachNavigationItem(NavigationItemWrapper p0) {}
    public void attachNavigationItemWithMode(NavigationItemWrapper p0, int p1) {}
    public void clear() {}
    public Expression createResponse(int p0, int p1, int p2, String p3, String[] p4, String[] p5) { return null; }
    public Object dispatchCommand(int p0, Object p1, ValueCallback p2) { return null; }
    public void doUpdateVisitedHistory(String p0, boolean p1) {}
    public int getCount() { return 0; }
    public Bitmap getDefaultVideoPoster() { return null; }
    public String getInjectJSContent(int p0, String p1) { return null; }
    public void getVisitedHistory(Callback p0) {}
    public void handleJsAlert(String p0, String p1, JsResultHandler p2) {}
    public void handleJsBeforeUnload(String p0, String p1, JsResultHandler p2) {}
    public void handleJsConfirm(String p0, String p1, JsResultHandler p2) {}
    public void handleJsPrompt(String p0, String p1, String p2, JsResultHandler p3) {}
    public void init() {}
    public boolean isWebViewEnabled() { return false; }
    public void onCloseWindow() {}
    public boolean onConsoleMessage(AwConsoleMessage p0) { return false; }
    public void onContentSizeChanged(int p0, int p1, int p2, int p3) {}
    public boolean onCreateWindow(boolean p0, boolean p1) { return false; }
    public void onDestroyContents() {}
    public void onDetached() {}
    public void onDidBlockNavigation(String p0, String p1, int p2) {}
    public void onDidFirstLayout(String p0) {}
    public void onDidUIControlChanged(HashMap p0) {}
    public void onDownloadStartEx(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String[] p8, boolean p9, boolean p10, long p11) {}
    public void onFindResultReceived(int p0, int p1, boolean p2) {}
    public void onFirstVisuallyNonEmptyPaint() {}
    public void onFormResubmission(Message p0, Message p1) {}
    public void onGeolocationPermissionsHidePrompt() {}
    public void onGeolocationPermissionsShowPrompt(String p0, GeolocationPermissionsCallback p1) {}
    public void onHideCustomView() {}
    public void onLoadResource(String p0) {}
    public void onNewPicture(Picture p0) {}
    public void onPageCommitVisible(String p0) {}
    public void onPageCustomInfo(String p0) {}
    public void onPageFinished(String p0) {}
    public void onPageStarted(String p0) {}
    public void onPageStartedEx(String p0) {}
    public void onPermissionRequest(AwPermissionRequest p0) {}
    public void onPermissionRequestCanceled(AwPermissionRequest p0) {}
    public void onProgressChanged(int p0) {}
    public void onReceivedClientCertRequest(ClientCertRequest p0, String[] p1, Principal[] p2, String p3, int p4) {}
    public void onReceivedHttpAuthRequest(AwHttpAuthHandler p0, String p1, String p2) {}
    public void onReceivedIcon(Bitmap p0) {}
    public void onReceivedLoginRequest(String p0, String p1, String p2) {}
    public void onReceivedSslError(Callback p0, SslError p1) {}
    public void onReceivedSubResourceSslError(Callback p0, SslError p1) {}
    public void onReceivedTitle(String p0) {}
    public void onReceivedTouchIconUrl(String p0, boolean p1) {}
    public void onRecycle() {}
    public boolean onRenderProcessGone(AwRenderProcessGoneDetail p0) { return false; }
    public void onRequestFocus() {}
    public void onResume() {}
    public void onScaleChangedScaled(float p0, float p1) {}
    public void onScrollOffsetChanged(ScrollOffset p0) {}
    public void onScrollPositionChanged(ScrollOffset p0) {}
    public void onShowCustomView(View p0, CustomViewCallback p1) {}
    public void onStateChanged(int p0) {}
    public void onStop() {}
    public void onSuspend() {}
    public void onUnhandledKeyEvent(KeyEvent p0) {}
    public void onValueChanged(int p0, int p1) {}
    public void onWebViewEvent(int p0, Object p1) {}
    public String populateErrorPage(String p0, int p1, String p2) { return null; }
    public String populateErrorPageForHttpStatusError(String p0, int p1) { return null; }
    public void requestValue(ValueCallback p0, boolean p1, String p2, String p3, String p4) {}
    public void requestValues(ValueCallback p0, String[] p1, String[] p2) {}
    public String resolveUrl(String p0) { return null; }
    public void resumeDownload(int p0) {}
    public void setExtensionClient(ExtensionClientAdapter p0) {}
    public void setWebChromeClient(WebChromeClient p0) {}
    public String shellJsCommand(String p0, String p1, String[] p2) { return null; }
    public WebResourceResponseInfo shouldInterceptRequest(AwWebResourceRequest p0) { return null; }
    public boolean shouldOverrideKeyEvent(KeyEvent p0) { return false; }
    public boolean shouldOverrideRequest(AwWebResourceRequest p0, RequestContext p1, Origin p2, boolean p3) { return false; }
    public void showFileChooser(Callback p0, FileChooserParams p1) {}
    public boolean tryLoad(String p0, int p1, ValueCallback p2) { return false; }
    public boolean tryRequest(int p0, ValueCallback p1) { return false; }
}
