// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.components.content_capture;

import android.content.Context;
import android.view.ViewStructure;
import com.uc.aosp.android.webkit.ContainerView;

public class OnscreenContentProvider {
    public OnscreenContentProvider(Context p0, ContainerView p1, ViewStructure p2, Object p3) {}
}
