/*
 * Writer whose close, flush and write(char[], int, int) all throw: close throws
 * UnsupportedOperationException, and flush and write call close first, so they throw it too.
 */
package com.uc.media.util;

import java.io.Writer;

final class NullWriter extends Writer {
    @Override // java.io.Writer, java.io.Closeable
    public final void close() {
        throw new UnsupportedOperationException("Shouldn't be here");
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        close();
        throw null;
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int length) {
        close();
        throw null;
    }
}
