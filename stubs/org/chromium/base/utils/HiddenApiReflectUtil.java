// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

import java.lang.reflect.Method;

public class HiddenApiReflectUtil {
    public static Method getMethod(Class p0, String p1, Class p2) { return null; }
    public static boolean isAvailable() { return false; }
}
