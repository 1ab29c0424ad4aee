// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

public interface IWebViewDatabase {
    void clearFormData();
    void clearHttpAuthUsernamePassword();
    void clearUsernamePassword();
    boolean hasFormData();
    boolean hasHttpAuthUsernamePassword();
    boolean hasUsernamePassword();
}
