// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

import android.content.Context;

public class DebugFlags {
    public static Context getApplicationContext() { return null; }
    public static String getProcessName() { return null; }
    public static void init(Context p0) {}
    public static boolean isChildProcess() { return false; }
    public static boolean isDebugEnabled() { return false; }
    public static boolean isIsolatedProcess() { return false; }
}
