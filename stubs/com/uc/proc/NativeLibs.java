// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class NativeLibs {
    public static Object buildFlag;
    public static String[] libNames;

    public static class libNames {
    }
}
