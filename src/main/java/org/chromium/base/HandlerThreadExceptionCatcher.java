/*
 * Stores an uncaught thread exception on the owning JavaHandlerThread's uncaughtException field
 * instead of letting it propagate.
 */
package org.chromium.base;

final class HandlerThreadExceptionCatcher implements Thread.UncaughtExceptionHandler {
    final JavaHandlerThread handlerThread;

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        this.handlerThread.uncaughtException = th;
    }

    HandlerThreadExceptionCatcher(JavaHandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }
}
