// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public interface CoreGeolocationCallback {
    void invoke(String p0, boolean p1, boolean p2);
}
