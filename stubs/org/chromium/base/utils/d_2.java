// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

public class d_2 {
    public static boolean a() { return false; }
    public static Object a(ParcelFileDescriptor p0) { return null; }
    public static Object a(ParcelFileDescriptor[] p0) { return null; }
    public static String a(String p0) { return null; }
    public static boolean a(Class p0, Class p1) { return false; }
    public static Context b() { return null; }
    public static void b(Context p0) {}
    public static Bundle d() { return null; }
    public static boolean e() { return false; }
    public static boolean f() { return false; }
}
