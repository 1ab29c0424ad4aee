/*
 * Runnable that quits the JavaHandlerThread's thread, then hands the stored native pointer to a
 * native method.
 */
package org.chromium.base;

import com.uc.webview.J.N;

final class HandlerThreadQuitTask implements Runnable {

    final long nativePtr;

    final JavaHandlerThread handlerThread;

    @Override
    public final void run() {
        this.handlerThread.thread.quit();
        long nativePtr = this.nativePtr;
        // On UnsatisfiedLinkError the native call is tried once more; a second failure propagates.
        try {
            N.MYwg$x8E(nativePtr);
        } catch (UnsatisfiedLinkError e) {
            N.MYwg$x8E(nativePtr);
        }
    }

    HandlerThreadQuitTask(JavaHandlerThread handlerThread, long nativePtr) {
        this.handlerThread = handlerThread;
        this.nativePtr = nativePtr;
    }
}
