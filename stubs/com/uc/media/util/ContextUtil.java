// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.util;

import android.content.Context;

public class ContextUtil {
    public String config;
    public String factoryClass;
    public static com.uc.media.util.ContextUtil parse(Context p0, String p1) { return null; }
}
