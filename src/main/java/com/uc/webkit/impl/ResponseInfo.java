/*
 * Public read-only view over a t1_2 object that returns its field b from getName and its field a
 * from getSize each time they are called.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.t1_2;

public final class ResponseInfo {
    private final t1_2 info;

    public ResponseInfo(t1_2 responseData) {
        info = responseData;
    }

    public final String getName() {
        return info.b;
    }

    public final int getSize() {
        return info.a;
    }
}
