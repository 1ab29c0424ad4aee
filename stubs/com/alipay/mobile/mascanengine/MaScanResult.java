// Stand-in for the mPaaS scan SDK (Alipay, not served): one code found, with its text and where it is in the frame.
package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

public class MaScanResult {

    public String text;
    public Rect rect;

    public MaScanResult() {
    }

    public MaScanResult(String text, Rect rect) {
        this.text = text;
        this.rect = rect;
    }
}
