/*
 * Wraps the object whose methods Binder2 calls to inject targets.
 */
package me.ele.omniknight;

public interface Component<C, M> {
    C getComponent();
}
