// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import android.net.http.SslError;
import android.webkit.ValueCallback;
import com.uc.sdk_glue.extension.EmbedViewContainerImpl;
import com.uc.sdk_glue.webkit.SslErrorHandlerWrapper;
import com.uc.webview.export.WebView;
import java.util.HashMap;

public class UCClient {
    public void closeColorChooser() {}
    public void didOverscroll(int p0, int p1) {}
    public String getCachedFilePath(String p0) { return null; }
    public IEmbedView getEmbedView(EmbedViewConfig p0, EmbedViewContainerImpl p1) { return null; }
    public int getTitlebarHeight() { return 0; }
    public void onContentSizeChanged(WebView p0, int p1, int p2, int p3, int p4) {}
    public void onDidBlockNavigation(String p0, String p1, int p2) {}
    public void onFillFormDataPrompt(String[] p0, String[] p1, ValueCallback p2) {}
    public void onFirstLayoutFinished(boolean p0, String p1) {}
    public void onFirstVisuallyNonEmptyDraw() {}
    public void onFirstWebkitDraw() {}
    public void onGpuProcessGone(WebView p0, int p1) {}
    public String onJsCommand(String p0, String p1, String[] p2) { return null; }
    public Object onMediaMessage(WebView p0, Object p1, Object p2, ValueCallback p3) { return null; }
    public void onPageCustomInfo(WebView p0, String p1, String p2) {}
    public void onPageStartedEx(WebView p0, String p1) {}
    public void onPageUIControlParamsChanged(HashMap p0) {}
    public void onReceivedSubResourceSslError(WebView p0, SslErrorHandlerWrapper p1, SslError p2) {}
    public void onRenderFrameCreated(Object p0) {}
    public void onRenderFrameDeleted(Object p0) {}
    public void onSaveFormDataPrompt(int p0, String p1, String p2, String p3, ValueCallback p4) {}
    public void onWebViewEvent(WebView p0, int p1, Object p2) {}
    public boolean openColorChooser(int p0, boolean p1, ValueCallback p2) { return false; }
    public String populateErrorPage(WebView p0, String p1, int p2, String p3) { return null; }
    public String populateErrorPageForHttpStatusError(WebView p0, String p1, int p2) { return null; }

    public static class MediaMessageType {
        public static Object convert(int p0) { return null; }
    }
}
