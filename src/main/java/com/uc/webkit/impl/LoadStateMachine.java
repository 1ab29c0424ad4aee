/*
 * Tracks a page's load lifecycle as one of four short codes. Setters move between the codes, a few
 * of them with guards, and queries test for a single code or a pair of codes.
 */
package com.uc.webkit.impl;

final class LoadStateMachine {

    // 0 = initial, 1 = prepared, 2 = pending, 3 = committed
    private short state;

    private LoadStateMachine() {
        this.state = 0;
    }

    LoadStateMachine(int unused) {
        this();
    }

    public final void markPending() {
        // Committed is final for this method: a committed page never falls back to pending.
        if (this.state != 3) {
            this.state = 2;
        }
    }

    public final void clearPrepared() {
        // Only the prepared state rolls back to initial, while pending and committed stay as they
        // are.
        if (1 == this.state) {
            this.state = 0;
        }
    }

    public final void markCommitted() {
        this.state = 3;
    }

    public final boolean isPending() {
        return 2 == this.state;
    }

    public final void markPrepared() {
        this.state = 1;
    }

    public final boolean isSettled() {
        // Settled means nothing is in flight, so prepared and pending both answer false.
        return this.state == 0 || 3 == this.state;
    }

    public final boolean isInitial() {
        return this.state == 0;
    }

    public final void reset() {
        this.state = 0;
    }
}
