// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

public class EmbedViewClient {
    public void destroy() {}
    public Bitmap getBitmap() { return null; }
    public View getView() { return null; }
    public void onAdded() {}
    public void onParamChanged(String[] p0, String[] p1) {}
    public void onRemoved() {}
    public void onSurfaceAvailable(Surface p0, int p1, int p2, ValueCallback p3) {}
    public void onSurfaceDestroyed(Surface p0) {}
    public void onSurfaceSizeChanged(Surface p0, int p1, int p2) {}
    public void onVisibilityChanged(boolean p0) {}
    public void setListener(org.chromium.android_webview.f8_2 p0) {}
    public void setListener(org.chromium.android_webview.x6_2 p0) {}
}
