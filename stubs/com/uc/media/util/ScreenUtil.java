// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.util;

import android.content.Context;
import android.widget.RelativeLayout;

public class ScreenUtil {
    public static void a(Context p0, float p1) {}
    public static boolean b(Context p0) { return false; }
    public static float c(Context p0) { return 0f; }
    public static float getBrightness(Context p0) { return 0f; }
    public static int getSafeInsetLeft(RelativeLayout p0) { return 0; }
    public static void setBrightness(Context p0, float p1) {}
}
