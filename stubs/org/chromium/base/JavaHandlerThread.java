// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import android.os.HandlerThread;
import android.os.Looper;

public class JavaHandlerThread {
    public HandlerThread thread;
    public Throwable uncaughtException;
    public JavaHandlerThread(String p0, int p1) {}
    public Looper a() { return null; }
    public void b() {}
    public Looper getLooper() { return null; }
}
