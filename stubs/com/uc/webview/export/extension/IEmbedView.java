// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import android.graphics.Bitmap;
import android.view.View;

public class IEmbedView {
    public Bitmap getSnapShot() { return null; }
    public View getView() { return null; }
}
