// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.util;

import android.content.Context;

public class DensityUtil {
    public static int a(Context p0, float p1) { return 0; }
    public static int a(Context p0, int p1) { return 0; }
    public static String b(int p0) { return null; }
    public static int dpToPx(Context p0, float p1) { return 0; }
    public static boolean isEmpty(String p0) { return false; }
    public static String joinPath(String p0, String p1) { return null; }
    public static boolean makeSymlink(String p0, String p1) { return false; }
    public static String stateName(int p0) { return null; }
}
