// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class RuntimeFlags {
    public static boolean debugLog;
    public static boolean useHardwareCanvas;
}
