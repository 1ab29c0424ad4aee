// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import java.util.List;

public class ObserverList {
    public List observers;
    public ThreadChecker threadChecker;
    public boolean threadChecksEnabled;
    public static void beginIteration(org.chromium.base.ObserverList p0) {}
    public static void endIteration(org.chromium.base.ObserverList p0) {}
    public static int getCapacity(org.chromium.base.ObserverList p0) { return 0; }
}
