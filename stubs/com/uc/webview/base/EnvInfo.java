// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.base;

import android.content.Context;

public class EnvInfo {
    public static Context getContext() { return null; }
    public static boolean is64Bit() { return false; }
}
