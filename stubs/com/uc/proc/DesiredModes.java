// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class DesiredModes {
    public static boolean isValid(int p0) { return false; }
    public static boolean isValidMode(int p0) { return false; }
}
