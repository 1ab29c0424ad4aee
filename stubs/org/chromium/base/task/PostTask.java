// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.task;

import com.uc.sdk_glue.extension.DoubleParser;

public class PostTask {
    public static void a(Object p0, Object p1, long p2) {}
    public static void a(Object p0, Runnable p1, long p2) {}
    public static void b(Object p0, Object p1) {}
    public static void postDelayedTask(Object p0, DoubleParser p1, long p2) {}
    public static void postDelayedTask(Object p0, Object p1, long p2) {}
    public static void postDelayedTask(Object p0, Runnable p1, long p2) {}
}
