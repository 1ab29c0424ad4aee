// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.memory;

public interface MemoryPressureCallback {
    void onPressure(int p0);
}
