// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class Log {
    public static void w(String p0, String p1) {}
}
