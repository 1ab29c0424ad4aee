// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class ForwarderBase extends CoreRenderProcessGoneDetail {
    public int getStatus() { return 0; }
    public boolean isAvailable() { return false; }
}
