// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.os.Handler;

public class a7_2 extends Handler {
    public a7_2(EmbedViewContainer p0) {}
}
