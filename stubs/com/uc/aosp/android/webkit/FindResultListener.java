// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class FindResultListener {
    public FindResultListener() {}
    public void onFindResultReceived(int p0, int p1, boolean p2) {}
}
