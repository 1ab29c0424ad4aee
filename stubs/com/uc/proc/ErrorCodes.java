// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class ErrorCodes {
    public static int getCodeOffset0(int p0, int p1) { return 0; }
    public static int getCodeOffset3(int p0, int p1) { return 0; }
    public static int getCodeOffset6(int p0, int p1) { return 0; }
    public static int getCodeOffset9(int p0, int p1) { return 0; }
}
