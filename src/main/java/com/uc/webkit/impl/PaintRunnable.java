/*
 * Runnable that holds a layer type and a Paint and passes both to the host's setLayerType when
 * run.
 */
package com.uc.webkit.impl;

import android.graphics.Paint;

final class PaintRunnable implements Runnable {
    final WebViewChromium host;
    final int layerType;
    final Paint paint;

    PaintRunnable(WebViewChromium host, int layerType, Paint paint) {
        this.host = host;
        this.layerType = layerType;
        this.paint = paint;
    }

    @Override
    public final void run() {
        this.host.setLayerType(this.layerType, this.paint);
    }
}
