/*
 * Mutable start and end integer pair, both set by the constructor.
 */
package com.uc.proc;

final class Slot {
    Slot(int start, int end) {
        this.start = start;
        this.end = end;
    }

    int start;
    int end;
}
