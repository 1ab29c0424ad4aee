// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.metrics;

public class ScopedSysTraceEvent implements AutoCloseable {
    public void close() {}
    public static org.chromium.base.metrics.ScopedSysTraceEvent scoped(String p0) { return null; }
}
