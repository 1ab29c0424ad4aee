/*
 * Registry bound to one thread; the public constructor requires that thread to have a Looper, and
 * destroy must run on the same thread. Constructing on a thread without a looper throws
 * IllegalStateException from getCurrentLooper. destroy checks the thread, releases the pending
 * callback map and marks the lifetime guard, so only the first call does this work.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

import com.uc.webkit.impl.CastGuard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.chromium.base.lifetime.LifetimeGuard;

public final class MainLooperRegistry {
    private final ThreadChecker threadChecker = new ThreadChecker();
    private final LifetimeGuard lifetimeGuard = new LifetimeGuard();
    private HashMap pendingCallbacks = new HashMap();

    public MainLooperRegistry() {
        this(0);
        // Fails when the constructing thread has no looper.
        new Handler(getCurrentLooper());
    }

    /**
     * Runs only the field initializers and skips the looper check.
     */
    MainLooperRegistry(int i) {
    }

    private static Looper getCurrentLooper() {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            return myLooper;
        }
        throw new IllegalStateException();
    }

    public final void destroy() {
        threadChecker.checkThread();
        // Later calls find the guard already marked and do nothing.
        if (!lifetimeGuard.isDestroyed()) {
            Iterator it = new HashSet(pendingCallbacks.keySet()).iterator();
            while (it.hasNext()) {
                CastGuard.rejectNonNull(it.next());
                throw null;
            }
            pendingCallbacks = null;
            lifetimeGuard.markDestroyed();
        }
    }
}
