/*
 * Delivers state and process-gone notifications to one StateCallback. While no listener is set, it
 * queues them as runnables and replays them in arrival order once setListener supplies one. Every
 * method that touches the queue holds the instance lock.
 */
package com.uc.proc;

import java.util.Vector;

final class DeferredDispatcher {

    private StateCallback listener;
    /**
     * Created on the first queued call and dropped after replay, so null means nothing is waiting.
     */
    private Vector<Runnable> pending = null;

    public final synchronized void setListener(StateCallback listener) {
        this.listener = listener;
        if (pending != null) {
            // Replay runs under the same lock as the dispatch methods, so no new call can slip in
            // between queued ones.
            for (Runnable item : pending) {
                item.run();
            }
            pending = null;
        }
    }

    public final synchronized void dispatchPair(final int type, final int value) {
        if (listener == null) {
            Runnable item = () -> {
                notifyPair(type, value);
            };
            if (pending == null) {
                pending = new Vector<>();
            }
            pending.add(item);
        } else {
            listener.onStateChanged(type, value);
        }
    }

    final void notifyPair(int type, int value) {
        if (listener != null)
            listener.onStateChanged(type, value);
    }

    final void notifyGone(int type, boolean flag, int count) {
        if (listener != null)
            listener.onFlagChanged(type, flag, count);
    }

    public final synchronized void dispatchGone(int type, boolean flag, int count) {
        if (listener == null) {
            Runnable item = () -> {
                notifyGone(type, flag, count);
            };
            if (pending == null) {
                pending = new Vector<>();
            }
            pending.add(item);
        } else {
            listener.onFlagChanged(type, flag, count);
        }
    }
}
