// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue.webkit;

import android.content.Context;

public class GlueInitializer {
    public static void initialize() {}
    public static void setContext(Context p0) {}
}
