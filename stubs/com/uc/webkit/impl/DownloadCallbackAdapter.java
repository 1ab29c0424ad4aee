// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.DownloadCallback;

public class DownloadCallbackAdapter {
    public DownloadCallbackAdapter(DownloadCallback p0) {}
}
