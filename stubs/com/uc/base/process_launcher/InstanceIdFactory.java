// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

public class InstanceIdFactory {
    public static String a(String p0, int p1) { return null; }
    public static String buildName(String p0, int p1) { return null; }
    public static String create(String p0, int p1) { return null; }
}
