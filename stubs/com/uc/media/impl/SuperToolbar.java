// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media.impl;

import android.content.Context;
import android.view.View;

public class SuperToolbar extends View {
    public SuperToolbar(Context p0) { super(p0); }
}
