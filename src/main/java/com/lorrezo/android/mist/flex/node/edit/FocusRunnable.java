/*
 * Applies the node's pending selection, then its pending cursor, to the field; FocusChangeListener
 * posts it when the field gains focus.
 */
package com.lorrezo.android.mist.flex.node.edit;

class FocusRunnable implements Runnable {
    final FocusChangeListener listener;

    FocusRunnable(FocusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.node.applyPendingSelection(listener.editText);
        listener.node.applyPendingCursor(listener.editText);
    }
}
