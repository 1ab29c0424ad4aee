// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.ClientListener;

public class ListenerHolder {
    public ListenerHolder(ClientListener p0) {}
    public ListenerHolder(Object p0) {}
    public void setActive(boolean p0) {}
}
