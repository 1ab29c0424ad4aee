// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import android.content.Context;

public class a0_2 {
    public static Context c() { return null; }
}
