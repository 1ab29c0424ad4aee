// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.metrics;

public class a_2 implements AutoCloseable {
    public static org.chromium.base.metrics.a_2 a(int p0, String p1) { return null; }
    public static org.chromium.base.metrics.a_2 b(String p0) { return null; }
    public static org.chromium.base.metrics.a_2 c(int p0) { return null; }
    public void close() {}
}
