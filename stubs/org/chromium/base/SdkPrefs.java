// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class SdkPrefs {
    public static void putString(String p0, String p1, String p2) {}
}
