// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.metrics;

public class MetricsScope {
    public static org.chromium.base.metrics.MetricsScope begin(String p0) { return null; }
    public void close() {}
}
