// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.NavigationList;

public class WebView extends ContainerView {
    public NavigationList o() { return null; }
}
