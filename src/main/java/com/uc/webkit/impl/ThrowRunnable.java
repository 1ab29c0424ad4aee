/*
 * Runnable that throws the exception it was built with each time it runs.
 */
package com.uc.webkit.impl;

final class ThrowRunnable implements Runnable {
    private final RuntimeException exc;

    ThrowRunnable(IllegalStateException exception) {
        this.exc = exception;
    }

    @Override
    public final void run() {
        throw this.exc;
    }
}
