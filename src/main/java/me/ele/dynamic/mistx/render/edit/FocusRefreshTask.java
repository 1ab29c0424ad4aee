/*
 * Runs after focus is gained and applies the selection, then the cursor, still pending on the
 * listener's properties to the listener's view, using its renderer.
 */
package me.ele.dynamic.mistx.render.edit;

public class FocusRefreshTask implements Runnable {

    final TextInputFocusListener listener;

    FocusRefreshTask(TextInputFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.renderer.syncSelection(listener.editText, listener.properties);
        listener.renderer.applyCursor(listener.editText, listener.properties);
    }
}
