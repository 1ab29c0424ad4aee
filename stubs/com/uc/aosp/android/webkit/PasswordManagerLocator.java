// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.content.Context;
import android.webkit.ValueCallback;

public class PasswordManagerLocator {
    public void clearFormData() {}
    public void clearHttpAuthUsernamePassword() {}
    public void destroy() {}
    public void evaluateJavaScriptUnsupported(ValueCallback p0) {}
    public void getAllUsernamePassword(ValueCallback p0) {}
    public static com.uc.aosp.android.webkit.PasswordManagerLocator getInstance(Context p0) { return null; }
    public boolean hasFormData() { return false; }
    public boolean hasHttpAuthUsernamePassword() { return false; }
    public boolean isPrivateBrowsingSupported() { return false; }
    public boolean isRendererReady() { return false; }
    public void resumeTimers() {}
}
