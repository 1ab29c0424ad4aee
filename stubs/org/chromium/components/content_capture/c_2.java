// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.components.content_capture;

public class c_2 {
    public static void a() {}
}
