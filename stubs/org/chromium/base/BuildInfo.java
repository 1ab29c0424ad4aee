// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class BuildInfo {
    public BuildInfo(int p0) {}
    public static void b() {}
    public static boolean e() { return false; }
    public static boolean enableInRendererGpu() { return false; }
}
