// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import org.chromium.base.memory.MemoryPressureCallback;

public class MemoryPressureListener {
    public static void a(Object p0) {}
    public static void a(MemoryPressureCallback p0) {}
    public static void b(MemoryPressureCallback p0) {}
    public static void notifyMemoryPressure(int p0) {}
}
