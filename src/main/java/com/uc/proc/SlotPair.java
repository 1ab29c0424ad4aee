/*
 * Two Slot references, null until assigned; the constructor argument is ignored.
 */
package com.uc.proc;

final class SlotPair {
    Slot first;
    Slot second;

    private SlotPair() {}

    SlotPair(int ignored) {
        this();
    }
}
