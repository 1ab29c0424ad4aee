// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.components.embedder_support.application;

import android.content.Context;

public class b_2 {
    public static Context a(Object p0) { return null; }
}
