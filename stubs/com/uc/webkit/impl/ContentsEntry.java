// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

public class ContentsEntry {
    public AwContents getContents() { return null; }
    public int getId() { return 0; }
    public int getState() { return 0; }
    public void setOffset(int p0) {}
}
