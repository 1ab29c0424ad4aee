/*
 * Listener notified through a single argument-less onEvent call.
 */
package com.uc.proc;

public interface ProcEventCallback {
    void onEvent();
}
