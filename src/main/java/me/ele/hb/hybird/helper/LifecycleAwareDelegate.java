/*
 * Wraps a ReadyCallback and ties it to a LifecycleOwner: onReady forwards to the wrapped callback,
 * and when the owner reaches onDestroy the wrapper removes itself from HybridInitializer's init
 * callbacks. The wrapper, not the delegate, is what gets removed, so the removal only has effect
 * if this wrapper is what was registered.
 */
package me.ele.hb.hybird.helper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.hybird.router.ReadyCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LifecycleAwareDelegate implements ReadyCallback {
    private static transient ISurgeon $surgeonFlag;
    private final ReadyCallback delegate;

    public LifecycleAwareDelegate(@NonNull ReadyCallback delegate, @NonNull LifecycleOwner registryOwner) {
        this.delegate = delegate;
        registryOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            // The anonymous observer has its own hook, so its id "1" is separate from the
            // wrapper's onReady id "1".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, owner});
                    return;
                }
                // 生命周期结束时移除回调
                HybridInitializer.removeInitCallback(LifecycleAwareDelegate.this);
            }
        });
    }

    @Override
    public void onReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        delegate.onReady();
    }
}
