/*
 * Implemented by targets that need a callback once Binder2 has injected them.
 */
package me.ele.omniknight;

public interface Bindable {
    void onBind();
}
