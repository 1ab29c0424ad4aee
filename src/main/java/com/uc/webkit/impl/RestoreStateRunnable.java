/*
 * Defers restoring the owner's view state from the given SparseArray until the runnable is run.
 */
package com.uc.webkit.impl;

import android.util.SparseArray;

final class RestoreStateRunnable implements Runnable {

    final WebViewChromium owner;
    final SparseArray array;

    RestoreStateRunnable(WebViewChromium owner, SparseArray array) {
        this.owner = owner;
        this.array = array;
    }

    @Override
    public final void run() {
        owner.restoreViewState(array);
    }

}
