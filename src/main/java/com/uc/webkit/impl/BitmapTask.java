/*
 * Callable that, when called, runs owner.saveSnapshot with the stored key and bitmap and returns
 * its boolean result boxed as a Boolean object.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class BitmapTask implements Callable {
    final WebViewChromium owner;
    final String key;
    final Bitmap bitmap;

    BitmapTask(WebViewChromium sBitmapRunner, String sSnapshotName, Bitmap sSaveBitmap)
    {
        owner = sBitmapRunner;
        key = sSnapshotName;
        bitmap = sSaveBitmap;
    }

    @Override
    public final Object call() {
        return Boolean.valueOf(owner.saveSnapshot(key, bitmap));
    }
}
