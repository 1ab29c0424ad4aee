// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class ServiceFlags {
    public static boolean heartbeatEnabled() { return false; }
}
