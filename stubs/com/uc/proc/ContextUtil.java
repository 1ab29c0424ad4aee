// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class ContextUtil {
    public static void info(String p0, String p1) {}
    public static void info(String p0, String p1, ServiceProcess p2) {}
    public static void info(String p0, String p1, int p2) {}
    public static void info(String p0, String p1, int p2, int p3) {}
    public static void logError(String p0, String p1, Throwable p2) {}
    public static void logError(String p0, String p1, int p2, ServiceProcess[] p3, Throwable p4) {}
    public static void warn(String p0, String p1) {}
}
