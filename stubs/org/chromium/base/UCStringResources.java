// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class UCStringResources {
    public static String a(int p0) { return null; }
}
