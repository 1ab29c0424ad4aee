// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.rename.org.chromium.build;

public class a_2 {
    public static Object a;
}
