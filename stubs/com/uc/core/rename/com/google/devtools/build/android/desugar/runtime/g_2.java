// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.rename.com.google.devtools.build.android.desugar.runtime;

import java.io.IOException;

public class g_2 {
    public static void a(IOException p0) {}
    public static void a(Throwable p0) {}
    public static void a(Throwable p0, Throwable p1) {}
}
