/*
 * Listener for state transitions and per-caller flag changes.
 */
package com.uc.proc;

public interface StateCallback {
    void onStateChanged(int from, int to);
    void onFlagChanged(int callerId, boolean isEnable, int flag);
}
