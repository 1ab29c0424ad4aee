// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview;

import com.uc.sdk_glue.extension.NetworkHostingProvider;
import com.uc.webkit.impl.AwWebViewNavigationControllerClient;
import java.util.HashMap;
import org.chromium.android_webview.AwPacProcessor;
import org.chromium.base.Callback;

public class J {

    public static class N {
        public static void M$mEOV1y(long p0, String p1, String p2) {}
        public static void M0GdP25A(long p0, String p1, String p2) {}
        public static void M0Kf26EM(long p0) {}
        public static void M556jcRe(boolean p0) {}
        public static void M5fJeT_I(String p0, int p1) {}
        public static void M9HrNVsn(long p0, int p1, int p2, int p3, String p4, String p5) {}
        public static void MBMPkDxO(String[] p0, String[] p1, Callback p2) {}
        public static void MDzOIDc2(long p0, AwWebViewNavigationControllerClient p1) {}
        public static String ME9i0MKK(long p0, AwPacProcessor p1, String p2) { return null; }
        public static void MEXcUU70() {}
        public static boolean MEjwJwuS(long p0, AwPacProcessor p1, String p2) { return false; }
        public static void MGKWOO4M(long p0, byte[] p1, int p2) {}
        public static void MHzv4rC0(String[] p0, String[] p1) {}
        public static String MK2aHQgL(int p0) { return null; }
        public static void MN$L7RbV(long p0, long p1, String[] p2) {}
        public static void MPxtJsqu(long p0, String p1, String p2) {}
        public static void MQZHZvmQ(NetworkHostingProvider p0) {}
        public static boolean MSaRzpBR(int p0, String p1) { return false; }
        public static void MSbaV64z(String[] p0, Callback p1) {}
        public static void MYwg$x8E(long p0) {}
        public static void MZJzyjAa(int p0) {}
        public static void MZzTIS$s(long p0) {}
        public static void M_7y1FCn(long p0, AwPacProcessor p1) {}
        public static String MakZH510() { return null; }
        public static void MatZjwtt(long p0, String p1) {}
        public static void Mbm7UXr0() {}
        public static void Me2g3Koz(String[] p0) {}
        public static void MeekM8_u(long p0, int p1, String p2) {}
        public static void MefDm5Iq(String p0, HashMap p1) {}
        public static void MerXZrVM(String[] p0) {}
        public static void Mfj1443u(String p0) {}
        public static String MhBmyxCD() { return null; }
        public static long Mkii9dwF(AwWebViewNavigationControllerClient p0, long p1) { return 0L; }
        public static void MkymiWi0(long p0, byte[] p1) {}
        public static void Ml33UnCs(int p0, int p1, int p2, Object[] p3, Callback p4) {}
        public static void Ml71D$Ud(Runnable p0) {}
        public static void Mmz_trMi(long p0, String p1) {}
        public static void MnZOdUvS(boolean p0) {}
        public static String Mnvx_rQN(int p0) { return null; }
        public static boolean Mo1z79_O(int p0, String p1) { return false; }
        public static void MonDM6EC() {}
        public static void Mskkzyrz(String[] p0, Callback p1) {}
        public static void MtDjABaH(long p0, String p1, String[] p2, String[] p3) {}
        public static void MuisSbui(String[] p0) {}
        public static void MujpgK7n(int p0) {}
        public static void MvUmNeSC(int p0, int p1) {}
        public static void Mvc5hIWZ() {}
        public static void MwLWlFxH(long p0) {}
        public static void Mwvm2tor(String p0, byte[] p1, Callback p2) {}
        public static void MxA7esNM(int[] p0, String[] p1, int p2) {}
        public static void Mz7cRlde(String p0, String p1, String p2, String[] p3, String p4, int p5, boolean p6, String p7, int p8) {}
        public static void Mzw49mIB(long p0) {}
    }
}
