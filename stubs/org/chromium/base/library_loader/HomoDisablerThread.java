// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.library_loader;

import android.content.Context;

public class HomoDisablerThread {
    public HomoDisablerThread(Context p0) {}
    public void start() {}
}
