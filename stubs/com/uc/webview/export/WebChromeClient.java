// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: title, progress, dialogs and choosers of a UC WebView.
package com.uc.webview.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.uc.sdk_glue.webkit.JsPromptResultAdapter;
import com.uc.sdk_glue.webkit.JsResultAdapter;

public class WebChromeClient {

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public static class FileChooserParams {
        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;

        public Intent createIntent() { return null; }
        public String[] getAcceptTypes() { return null; }
        public String getFilenameHint() { return null; }
        public int getMode() { return MODE_OPEN; }
        public CharSequence getTitle() { return null; }
        public boolean isCaptureEnabled() { return false; }
    }

    public Bitmap getDefaultVideoPoster() { return null; }
    public void getVisitedHistory(ValueCallback<String[]> callback) { }
    public void onCloseWindow(WebView window) { }
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return false; }
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) { return false; }
    public void onGeolocationPermissionsHidePrompt() { }
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) { }
    public void onHideCustomView() { }
    public void onShowCustomView(View view, CustomViewCallback callback) { }
    public boolean onJsAlert(WebView view, String url, String message, JsResultAdapter result) { return false; }
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResultAdapter result) { return false; }
    public boolean onJsConfirm(WebView view, String url, String message, JsResultAdapter result) { return false; }
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResultAdapter result) { return false; }
    public void onPermissionRequest(PermissionRequest request) { }
    public void onPermissionRequestCanceled(PermissionRequest request) { }
    public void onProgressChanged(WebView view, int newProgress) { }
    public void onReceivedIcon(WebView view, Bitmap icon) { }
    public void onReceivedTitle(WebView view, String title) { }
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) { }
    public void onRequestFocus(WebView view) { }
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile) { }
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) { }
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) { }
}
