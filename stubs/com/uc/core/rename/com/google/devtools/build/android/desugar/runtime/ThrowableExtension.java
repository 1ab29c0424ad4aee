// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.rename.com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {
    public static void addSuppressed(Throwable p0, Throwable p1) {}
    public static void printStackTrace(Exception p0) {}
    public static void printStackTrace(InterruptedException p0) {}
    public static void printStackTrace(RuntimeException p0) {}
    public static void printStackTrace(Throwable p0) {}
}
