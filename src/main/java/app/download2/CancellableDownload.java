/*
 * Stops a running download by unsubscribing it, clearing its listeners and code reference, and
 * then telling a copy of the old listeners that it was cancelled, on the main thread when that was
 * requested.
 */
package app.download2;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

public class CancellableDownload implements CancelHandle {
    private Subscription subscription;
    private AtomicReference<String> codeRef;
    private CallbackGroup listener;
    private boolean mainThread;

    public CancellableDownload(boolean mainThread, AtomicReference<String> codeRef, CallbackGroup listener, Subscription subscription) {
        this.mainThread = mainThread;
        this.codeRef = codeRef;
        this.subscription = subscription;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // Only the first call acts, because the subscription is unsubscribed right after, so
        // onCancelled fires at most once per handle.
        if (!subscription.isUnsubscribed()) {
            // The copy is taken before clear() so the cancel notice still reaches the listeners
            // that were registered.
            final CallbackGroup copy = listener.copy();
            subscription.unsubscribe();
            listener.clear();
            codeRef.set(null);
            if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        copy.onCancelled();
                    }
                });
            } else {
                copy.onCancelled();
            }
        }
    }
}
