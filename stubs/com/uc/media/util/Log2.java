// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.util;

public class Log2 {
    public static void a(String p0, String p1) {}
    public static void a(int p0, String p1, String p2) {}
    public static void c(String p0, String p1) {}
    public static void debug(String p0, String p1) {}
    public static void error(String p0, String p1, Throwable p2) {}
    public static void info(String p0, String p1) {}
    public static void log(String p0, String p1) {}
    public static void log(int p0, String p1, String p2) {}
    public static void logError(String p0, String p1, Throwable p2) {}
    public static void logException(String p0, Exception p1) {}
    public static void logException(String p0, Throwable p1) {}
    public static void logTaggedException(String p0, String p1, Throwable p2) {}
    public static void print(String p0, String p1) {}
    public static void println(int p0, String p1, String p2) {}
    public static void trace(Object p0, String p1) {}
    public static void trace(String p0, String p1) {}
    public static void verbose(String p0, String p1) {}
}
