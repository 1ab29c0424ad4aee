// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

import android.os.Bundle;
import android.os.Message;

public class e_2 {
    public static Object a(Class p0, String p1, Class[] p2) { return null; }
    public static Message a(Class p0, Bundle p1, Object p2, Object[] p3) { return null; }
    public static boolean a(Class p0, Class p1, String p2, Class[] p3) { return false; }
}
