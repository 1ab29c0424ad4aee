// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

import android.os.Bundle;

public class e_2 {
    public static boolean C() { return false; }
    public static int D() { return 0; }
    public static int E() { return 0; }
    public static int I() { return 0; }
    public static boolean J() { return false; }
    public static Bundle K() { return null; }
    public static boolean L() { return false; }
    public static boolean M() { return false; }
    public static boolean O() { return false; }
    public static int a() { return 0; }
    public static void a(int p0) {}
    public static boolean a(String p0) { return false; }
    public static int b() { return 0; }
    public static float b(String p0) { return 0f; }
    public static int c(String p0) { return 0; }
    public static String d(String p0) { return null; }
    public static String g() { return null; }
    public static String h() { return null; }
    public static String i() { return null; }
    public static boolean j() { return false; }
    public static boolean l() { return false; }
    public static boolean o() { return false; }
    public static boolean p() { return false; }
    public static boolean r() { return false; }
    public static boolean t() { return false; }
    public static boolean u() { return false; }
    public static int x() { return 0; }
}
