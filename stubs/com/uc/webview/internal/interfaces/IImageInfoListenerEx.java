// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import java.util.HashMap;

public class IImageInfoListenerEx extends IImageInfoListener {
    public void onImageAddedEx(HashMap p0) {}
}
