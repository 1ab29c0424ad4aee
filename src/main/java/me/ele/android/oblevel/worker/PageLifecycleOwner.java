/*
 * Supplies a LifecycleOwner whose getLifecycle always returns the one ObserverLifecycle created
 * along with the owner.
 */
package me.ele.android.oblevel.worker;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class PageLifecycleOwner implements LifecycleOwner {
    private ObserverLifecycle lifecycleRegistry = new ObserverLifecycle();

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
