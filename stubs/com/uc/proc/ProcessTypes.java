// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class ProcessTypes {
    public static Object getName(int p0) { return null; }
}
