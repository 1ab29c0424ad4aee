// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.media;

import android.content.Context;
import android.os.Bundle;

public class MediaPlayerFactory {
    public MediaPlayer create(int p0, Context p1, String p2, boolean p3, boolean p4, String p5) { return null; }
    public MediaController createMediaController(int p0, Context p1, Bundle p2) { return null; }
    public void init(Context p0, Object p1, String p2) {}
    public void onUploadStatistics(String p0, String p1) {}
    public boolean valid() { return false; }
}
