// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public interface Callback {
    default Runnable a(Object p0) { return null; }
    default Runnable bind(Object p0) { return null; }
    void onResult(Object p0);
}
