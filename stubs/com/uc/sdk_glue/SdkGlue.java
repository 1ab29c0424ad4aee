// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue;

import android.content.Context;

public class SdkGlue {
    public static void init(Context p0) {}
}
