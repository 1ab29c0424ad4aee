// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.content_public.browser;

import android.graphics.Bitmap;
import org.chromium.url.GURL;

public class NavigationEntry {
    public NavigationEntry(GURL p0, GURL p1, String p2, Bitmap p3, boolean p4) {}
    public NavigationEntry(GURL p0, GURL p1, String p2, Object p3, boolean p4) {}
}
