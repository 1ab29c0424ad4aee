// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class UCRawDataResources {
    public static byte[] load(int p0) { return null; }
}
