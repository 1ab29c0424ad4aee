/*
 * Walks an ObserverList's observers, skips null slots, and wraps the walk in the list's
 * beginIteration and endIteration calls. The constructor begins an iteration bounded by the list's
 * capacity. hasNext and next call endIteration the first time they run out of entries, and the
 * finished flag stops that call from repeating. rewind closes any open iteration and begins a new
 * one bounded by the current size. When the list enables thread checks, every call must come from
 * the list's thread.
 */
package org.chromium.base;

import java.util.NoSuchElementException;

final class ObserverListIterator implements RewindableIterator {
    final ObserverList list;
    private boolean finished;
    private int index;
    /**
     * Fixed when an iteration begins; growth of the list is not seen until rewind.
     */
    private int size;

    ObserverListIterator(ObserverList list, int i) {
        this(list);
    }

    @Override
    public final void rewind() {
        if (list.threadChecksEnabled) {
            list.threadChecker.checkThread();
        }
        if (!this.finished) {
            this.finished = true;
            ObserverList.endIteration(list);
        }
        ObserverList.beginIteration(this.list);
        this.size = list.observers.size();
        this.finished = false;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        if (list.threadChecksEnabled) {
            list.threadChecker.checkThread();
        }
        int index = this.index;
        // Scans with a local copy, so hasNext never moves the real position past null slots.
        while (index < this.size && list.observers.get(index) == null) {
            index++;
        }
        if (index < this.size) {
            return true;
        }
        if (!this.finished) {
            this.finished = true;
            ObserverList.endIteration(list);
        }
        return false;
    }

    @Override
    public final Object next() {
        if (this.list.threadChecksEnabled) {
            this.list.threadChecker.checkThread();
        }
        while (true) {
            int i = this.index;
            if (i < this.size && this.list.observers.get(i) == null) {
                this.index++;
            } else if (this.index < this.size) {
                ObserverList r0 = this.list;
                int position = this.index;
                this.index = position + 1;
                return r0.observers.get(position);
            } else if (!this.finished) {
                this.finished = true;
                ObserverList.endIteration(this.list);
                throw new NoSuchElementException();
            } else {
                throw new NoSuchElementException();
            }
        }
    }

    private ObserverListIterator(ObserverList list) {
        this.list = list;
        ObserverList.beginIteration(this.list);
        this.size = ObserverList.getCapacity(this.list);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
