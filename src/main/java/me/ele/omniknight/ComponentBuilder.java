package me.ele.omniknight;

import java.lang.ref.WeakReference;

/**
 * T is read by ComponentLookup as the host type that picks the scope to build in.
 */
public interface ComponentBuilder<T, C, M> {
    /**
     * build component with hostRef
     *
     * @param hostRef the scope host
     */
    Component<C, M> build(WeakReference<T> hostRef);
}
