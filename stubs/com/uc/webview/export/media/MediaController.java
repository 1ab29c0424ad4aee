// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.media;

import android.os.Bundle;
import android.view.Surface;
import android.view.View;

public class MediaController {
    public View asView() { return null; }
    public View getExtendView(int p0, Bundle p1) { return null; }
    public View getSuperToolbar() { return null; }
    public void onMessage(String p0, long p1, long p2, Object p3) {}
    public void setMediaPlayerControl(Object p0) {}

    public interface MediaPlayerControl {
        Object execute(String p0, int p1, int p2, Object p3);
        void notify(String p0, long p1, long p2, Object p3);
        void setSurface(Surface p0);
    }
}
