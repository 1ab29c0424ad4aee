// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void a(Object p0) {}
    public static void assertOnUiThread() {}
    public static void b() {}
    public static Handler c() { return null; }
    public static Looper d() { return null; }
    public static boolean f() { return false; }
    public static Handler getUiThreadHandler() { return null; }
    public static boolean runningOnUiThread() { return false; }
    public static void setUiThread(Looper p0) {}
}
