// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

public class ErrorFormatter {
    public static String a(int p0, int p1) { return null; }
    public static String format(int p0, int p1) { return null; }
}
