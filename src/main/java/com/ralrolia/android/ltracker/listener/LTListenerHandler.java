/*
 * Lazily created singleton that forwards runnables to a SubHandler obtained under the name
 * "LTListenerHandler"; the holder class delays creation until the first get().
 */
package com.ralrolia.android.ltracker.listener;

import com.ralrolia.android.ltracker.thread.SubHandler;

class LTListenerHandler {

    private SubHandler subHandler;

    private LTListenerHandler() {
        subHandler = SubHandler.get("LTListenerHandler");
    }

    public static LTListenerHandler get() {
        return DefaultHolder.INSTANCE;
    }

    public void post(Runnable runnable){
        subHandler.post(runnable);
    }

    private static final class DefaultHolder {

        private static final LTListenerHandler INSTANCE = new LTListenerHandler();
    }
}
