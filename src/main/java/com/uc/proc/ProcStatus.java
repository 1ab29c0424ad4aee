/*
 * Process-wide state and sub-state held in static fields, replaced together by setStates.
 */
package com.uc.proc;

public abstract class ProcStatus {
    // -2 means the state has not been set
    private static int state = -2;
    private static int subState;

    public static void setStates(int newState, int newSubState) {
        // Checked only when assertions are enabled; otherwise any value is stored.
        assert newState == 0 || newState == 1;
        state = newState;
        subState = newSubState;
    }

    public static int getState() {
        return state;
    }

    public static int getSubState() {
        return subState;
    }

    public static boolean isStateUnset() {
        return state == -2;
    }
}
