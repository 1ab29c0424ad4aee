/*
 * Iterator that can be reset to start over through rewind.
 */
package org.chromium.base;

import java.util.Iterator;

public interface RewindableIterator extends Iterator {
    void rewind();
}
