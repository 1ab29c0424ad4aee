// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.task;

public class z_2 {
    public static Object g;
}
