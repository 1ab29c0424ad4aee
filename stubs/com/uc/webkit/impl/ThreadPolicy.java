// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.content.Context;

public class ThreadPolicy {
    public void ensureStarted(boolean p0) {}
    public static void init(Context p0) {}
}
