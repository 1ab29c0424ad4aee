// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import com.uc.sdk_glue.webkit.JsPromptResultAdapter;
import com.uc.sdk_glue.webkit.JsResultAdapter;

public class WebChromeClient {
    public Bitmap getDefaultVideoPoster() { return null; }
    public void getVisitedHistory(ValueCallback p0) {}
    public void onCloseWindow(WebView p0) {}
    public boolean onConsoleMessage(ConsoleMessage p0) { return false; }
    public boolean onCreateWindow(WebView p0, boolean p1, boolean p2, Message p3) { return false; }
    public void onGeolocationPermissionsHidePrompt() {}
    public void onGeolocationPermissionsShowPrompt(String p0, Object p1) {}
    public void onHideCustomView() {}
    public boolean onJsAlert(WebView p0, String p1, String p2, JsResultAdapter p3) { return false; }
    public boolean onJsBeforeUnload(WebView p0, String p1, String p2, JsResultAdapter p3) { return false; }
    public boolean onJsConfirm(WebView p0, String p1, String p2, JsResultAdapter p3) { return false; }
    public boolean onJsPrompt(WebView p0, String p1, String p2, String p3, JsPromptResultAdapter p4) { return false; }
    public void onPermissionRequest(PermissionRequest p0) {}
    public void onPermissionRequestCanceled(PermissionRequest p0) {}
    public void onProgressChanged(WebView p0, int p1) {}
    public void onReceivedIcon(WebView p0, Bitmap p1) {}
    public void onReceivedTitle(WebView p0, String p1) {}
    public void onReceivedTouchIconUrl(WebView p0, String p1, boolean p2) {}
    public void onRequestFocus(WebView p0) {}
    public boolean onShowFileChooser(WebView p0, ValueCallback p1, com.uc.webview.export.WebChromeClient.FileChooserParams p2) { return false; }
    public void onShowCustomView(View view, CustomViewCallback callback) {}

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public static class FileChooserParams {
        public Intent createIntent() { return null; }
        public String[] getAcceptTypes() { return null; }
        public String getFilenameHint() { return null; }
        public int getMode() { return 0; }
        public CharSequence getTitle() { return null; }
        public boolean isCaptureEnabled() { return false; }
    }
}
