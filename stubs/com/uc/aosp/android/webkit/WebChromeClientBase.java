// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import com.uc.webkit.impl.FallbackFileChooserCallback;
import com.uc.webkit.impl.PermissionRequestAdapter;

public class WebChromeClientBase extends WebChromeClient {
    public Expression result;
    public Bitmap getDefaultVideoPoster() { return null; }
    public void getVisitedHistory(ValueCallback p0) {}
    public void hideGeolocationPrompt() {}
    public void onCloseWindow() {}
    public boolean onConsoleMessage(ConsoleMessage p0) { return false; }
    public boolean onCreateWindow(boolean p0, boolean p1, Message p2) { return false; }
    public void onGeolocationPermissionsHidePrompt() {}
    public void onGeolocationPermissionsShowPrompt(String p0, CoreGeolocationCallback p1) {}
    public void onHideCustomView() {}
    public boolean onJsAlert(String p0, String p1, CoreJsResult p2) { return false; }
    public boolean onJsAlert(String p0, String p1, JsDialogResult p2) { return false; }
    public boolean onJsBeforeUnload(String p0, String p1, CoreJsResult p2) { return false; }
    public boolean onJsBeforeUnload(String p0, String p1, JsDialogResult p2) { return false; }
    public boolean onJsConfirm(String p0, String p1, CoreJsResult p2) { return false; }
    public boolean onJsConfirm(String p0, String p1, JsDialogResult p2) { return false; }
    public boolean onJsPrompt(String p0, String p1, String p2, CoreJsResult p3) { return false; }
    public boolean onJsPrompt(String p0, String p1, String p2, JsDialogResult p3) { return false; }
    public void onPermissionRequest(com.uc.webkit.impl.CorePermissionRequest p0) {}
    public void onPermissionRequest(PermissionRequestAdapter p0) {}
    public void onPermissionRequestCanceled(com.uc.webkit.impl.CorePermissionRequest p0) {}
    public void onPermissionRequestCanceled(PermissionRequestAdapter p0) {}
    public void onProgressChanged(int p0) {}
    public void onReceivedIcon(Bitmap p0) {}
    public void onReceivedTitle(String p0) {}
    public void onReceivedTouchIconUrl(String p0, boolean p1) {}
    public void onRequestFocus() {}
    public void onShowCustomView(View p0, CoreCustomViewCallback p1) {}
    public boolean onShowFileChooser(ValueCallback p0, CoreFileChooserParams p1) { return false; }
    public static void openFallbackFileChooser(FallbackFileChooserCallback p0) {}
    public void showGeolocationPrompt(String origin, CoreGeolocationCallback callback) {}
}
