// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.graphics.Rect;

public interface IEnhancedHitTestResult extends IWebView.IHitTestResult {
    boolean canEnterPictureMode();
    String getAnchorText();
    Rect getBoundingClientRect();
    String getExtra();
    String getImageUrl();
    String getLinkUrl();
    int getType();
    boolean hasImage();
    boolean imageIsLoaded();
    boolean imageIsVisible();
    Object invoke(int p0, Object[] p1);
}
