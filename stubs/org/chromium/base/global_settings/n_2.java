// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

public class n_2 {
    public static int[] b;
    public static int[] c;
}
