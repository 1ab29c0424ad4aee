// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.util;

import android.view.Surface;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static void a(Class p0, Object p1, String p2, Class[] p3, Object p4) {}
    public static Method a(Object p0, Class p1, Class p2, Class p3, Class p4) { return null; }
    public static Boolean a(Class p0, Object p1, Method p2, String p3, int p4, int p5, Object p6) { return null; }
    public static String getFieldValue(Class p0, Surface p1, String p2) { return null; }
}
