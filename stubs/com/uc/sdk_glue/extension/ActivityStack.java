// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue.extension;

public class ActivityStack {
    public static boolean shouldSkip(int p0) { return false; }
}
