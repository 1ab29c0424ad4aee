// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.helper;

import android.app.Application;

public class ActivityThread {
    public static void setApplication(Application p0) {}
}
