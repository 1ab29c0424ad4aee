// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.memory;

public class g_2 {
    public static Integer a(int p0) { return null; }

    public static class f {
        public static void b(int p0) {}
        public static void b(Integer p0) {}
        public static void c(int p0) {}
    }
}
