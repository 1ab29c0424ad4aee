// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

import com.uc.sdk_glue.stat.StatsAdapter;

public class CoreStats {
    public static void onPageFinished() {}
    public static void setDelegate(StatsAdapter p0) {}
}
