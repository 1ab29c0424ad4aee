// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class TraceEvent implements AutoCloseable {
    public static void a(String p0, String p1) {}
    public static void b(String p0, Object p1) {}
    public static void begin(String p0, String p1) {}
    public void close() {}
    public static org.chromium.base.TraceEvent d(String p0, String p1) { return null; }
    public static void end(String p0, String p1) {}
    public static org.chromium.base.TraceEvent q() { return null; }
    public static org.chromium.base.TraceEvent scoped(String p0, String p1) { return null; }
}
