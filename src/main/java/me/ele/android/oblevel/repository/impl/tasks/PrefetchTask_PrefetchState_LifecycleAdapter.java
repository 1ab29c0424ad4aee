/*
 * Passes lifecycle events to PrefetchTask.PrefetchEntry through the androidx GeneratedAdapter
 * contract. Only ON_DESTROY is handled, and it calls onActivityDestroy on the owner.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PrefetchTask_PrefetchState_LifecycleAdapter implements GeneratedAdapter {
    final PrefetchTask.PrefetchEntry owner;

    PrefetchTask_PrefetchState_LifecycleAdapter(PrefetchTask.PrefetchEntry owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The owner handles no ON_ANY event, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is supplied, it must approve the call first, so onActivityDestroy runs
            // at most once per event dispatch.
            if (!hasLogger || logger.approveCall("onActivityDestroy", 1)) {
                owner.onActivityDestroy();
            }

        }
    }
}
