// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import android.view.Surface;
import android.webkit.ValueCallback;

public class IEmbedViewContainer {

    public static class EmbedViewContainerWrapper {
        public void changeViewSize(int p0, int p1) {}
        public Object invoke(int p0, Object[] p1) { return null; }
        public void notifyEnterFullScreen() {}
        public void notifyExitFullScreen() {}
        public void sendViewData(String p0) {}
        public void setOnParamChangedListener(com.uc.webview.export.extension.IEmbedViewContainer.OnParamChangedListener p0) {}
        public void setOnStateChangedListener(com.uc.webview.export.extension.IEmbedViewContainer.OnStateChangedListener p0) {}
        public void setOnVisibilityChangedListener(com.uc.webview.export.extension.IEmbedViewContainer.OnVisibilityChangedListener p0) {}
        public void setPosterUrl(String p0) {}
        public void setSurfaceListener(com.uc.webview.export.extension.IEmbedViewContainer.SurfaceListener p0) {}
    }

    public static class OnParamChangedListener {
        public void onParamChanged(String[] p0, String[] p1) {}
    }

    public static class OnStateChangedListener {
        public void onAttachedToWebView() {}
        public void onDestroy() {}
        public void onDetachedFromWebView() {}
    }

    public static class OnVisibilityChangedListener {
        public void onVisibilityChanged(int p0) {}
    }

    public static class SurfaceListener {
        public void onSurfaceAvailable(Surface p0, int p1, int p2, ValueCallback p3) {}
        public void onSurfaceDestroyed(Surface p0) {}
        public void onSurfaceSizeChanged(Surface p0, int p1, int p2) {}
    }
}
