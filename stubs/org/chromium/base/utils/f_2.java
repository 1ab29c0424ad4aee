// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.utils;

import android.content.Context;

public class f_2 {
    public static void a(Context p0) {}
}
