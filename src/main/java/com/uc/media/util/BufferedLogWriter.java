/*
 * PrintWriter that collects characters in a fixed 256-char array and passes them to a target
 * Writer only when the array fills, or on flush, checkError or close. The superclass is given a
 * NullWriter whose methods throw, so text reaches the target only through the overridden methods
 * and the private helpers writeString, writeChars and flushBuffer. Buffer access happens under the
 * inherited lock. An IOException sets the error flag in flush, close, println() and print(String),
 * but the write methods, print(char[]) and print(char) drop it silently.
 */
package com.uc.media.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

final class BufferedLogWriter extends PrintWriter {
    /**
     * Shared sink handed to PrintWriter's constructor; a call reaching it throws
     * UnsupportedOperationException.
     */
    private static Writer nullSink = new NullWriter();
    private CharsetEncoder encoder;
    /**
     * This class's own error flag, set by setError and returned by checkError.
     */
    private boolean error;
    /**
     * Always false, so println() leaves the line in the buffer until the buffer fills or is
     * flushed.
     */
    private final boolean autoFlush;
    private final char[] buffer;
    /**
     * Must match the buffer length; both are 256.
     */
    private final int capacity;
    private final String lineSeparator;
    /**
     * Number of buffered chars not yet written to target, between 0 and capacity.
     */
    private int count;
    private final Writer target;

    /**
     * Output goes to the given StringWriter, and the line separator is a single newline rather
     * than the platform value.
     */
    public BufferedLogWriter(StringWriter writer) {
        super(nullSink, false);
        capacity = 256;
        this.buffer = new char[256];
        this.target = writer;
        this.autoFlush = false;
        this.lineSeparator = "\n";
        initEncoder();
    }

    @Override // java.io.PrintWriter
    protected final void clearError() {
        synchronized (this.lock) {
            this.error = false;
        }
    }

    @Override // java.io.PrintWriter, java.io.Flushable
    public final void flush() {
        synchronized (this.lock) {
            try {
                flushBuffer();
                Writer writer = this.target;
                if (writer != null) {
                    writer.flush();
                }
            } catch (IOException e) {
                setError();
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void print(char[] chars) {
        synchronized (this.lock) {
            try {
                writeChars(chars, 0, chars.length);
            } catch (IOException e) {
                // not reported
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void println() {
        synchronized (this.lock) {
            try {
                String separator = this.lineSeparator;
                writeString(separator, 0, separator.length());
                if (this.autoFlush) {
                    flushBuffer();
                }
            } catch (IOException e) {
                setError();
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void write(char[] chars, int offset, int length) {
        synchronized (this.lock) {
            try {
                writeChars(chars, offset, length);
            } catch (IOException e) {
                // not reported
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void print(char c) {
        synchronized (this.lock) {
            try {
                if (this.count >= this.capacity - 1) {
                    flushBuffer();
                }
                char[] chars = this.buffer;
                int index = this.count;
                this.count = index + 1;
                chars[index] = c;
            } catch (IOException e) {
                // not reported
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void write(int ch) {
        synchronized (this.lock) {
            try {
                if (this.count >= this.capacity - 1) {
                    flushBuffer();
                }
                char[] chars = this.buffer;
                int index = this.count;
                this.count = index + 1;
                chars[index] = (char) ch;
            } catch (IOException e) {
                // not reported
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void println(char c) {
        print(c);
        println();
    }

    @Override // java.io.PrintWriter
    protected final void setError() {
        synchronized (this.lock) {
            this.error = true;
        }
    }

    // Copies text into the buffer, splitting writes larger than the buffer into chunks.
    private void writeString(String text, int offset, int length) throws IOException {
        int max = this.capacity;
        // Example with capacity 256: length 600 from offset 0 recurses with chunks 0..256,
        // 256..512 and 512..600 (length 88), each written in turn.
        if (length > max) {
            int end = offset + length;
            while (offset < end) {
                int next = offset + max;
                writeString(text, offset, next < end ? max : end - offset);
                offset = next;
            }
            return;
        }
        int position = this.count;
        // If the chunk does not fit after the text already buffered, the buffer is emptied first;
        // a chunk of at most 256 then fits in full.
        if (position + length > max) {
            flushBuffer();
            position = this.count;
        }
        text.getChars(offset, offset + length, this.buffer, position);
        this.count = position + length;
    }

    @Override // java.io.PrintWriter
    public final void print(int i) {
        // Zero goes straight to print(String); other values use PrintWriter.print, which formats
        // the number and comes back through the overridden write(String).
        if (i == 0) {
            print("0");
        } else {
            super.print(i);
        }
    }

    @Override // java.io.PrintWriter
    public final void println(int i) {
        if (i == 0) {
            println("0");
        } else {
            super.println(i);
        }
    }

    @Override // java.io.PrintWriter
    public final void write(String text, int offset, int length) {
        synchronized (this.lock) {
            try {
                writeString(text, offset, length);
            } catch (IOException e) {
                // not reported
            }
        }
    }

    @Override // java.io.PrintWriter, java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        synchronized (this.lock) {
            try {
                flushBuffer();
                Writer writer = this.target;
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                setError();
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void print(long value) {
        if (value == 0) {
            print("0");
        } else {
            super.print(value);
        }
    }

    @Override // java.io.PrintWriter
    public final void println(long value) {
        if (value == 0) {
            println("0");
        } else {
            super.println(value);
        }
    }

    @Override // java.io.PrintWriter
    public final PrintWriter append(CharSequence charSequence, int start, int end) {
        if (charSequence == null) {
            charSequence = "null";
        }
        String text = charSequence.subSequence(start, end).toString();
        write(text, 0, text.length());
        return this;
    }

    @Override // java.io.PrintWriter, java.io.Writer
    public final void write(String text) {
        synchronized (this.lock) {
            try {
                writeString(text, 0, text.length());
            } catch (IOException e) {
                // not reported
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void print(String text) {
        if (text == null) {
            text = "null";
        }
        synchronized (this.lock) {
            try {
                writeString(text, 0, text.length());
            } catch (IOException e) {
                setError();
            }
        }
    }

    @Override // java.io.PrintWriter
    public final void println(char[] chars) {
        print(chars);
        println();
    }

    @Override // java.io.PrintWriter
    public final boolean checkError() {
        flush();
        synchronized (this.lock) {
            return this.error;
        }
    }

    private final void initEncoder() {
        // Builds an encoder for the platform default charset that replaces malformed or unmappable
        // input instead of failing.
        this.encoder = Charset.defaultCharset().newEncoder();
        this.encoder.onMalformedInput(CodingErrorAction.REPLACE);
        this.encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    private void flushBuffer() throws IOException {
        // With a target, writes all pending chars and flushes target before resetting count; an
        // IOException leaves count unchanged, so the chars stay buffered. An empty buffer does
        // nothing.
        int matched;
        int pending = this.count;
        if (pending > 0) {
            if (this.target == null) {
                // Without a target writer the buffered text cannot be flushed.
                int min = Math.min(this.lineSeparator.length(), this.count);
                int index = 0;
                while (true) {
                    if (index >= min) {
                        matched = min;
                        break;
                    } else if (this.buffer[(this.count - 1) - index] != this.lineSeparator.charAt((this.lineSeparator.length() - 1) - index)) {
                        matched = index;
                        break;
                    } else {
                        index++;
                    }
                }
                int total = this.count;
                if (matched >= total) {
                    throw null;
                }
                new String(this.buffer, 0, total - matched);
                throw null;
            }
            this.target.write(this.buffer, 0, pending);
            this.target.flush();
            this.count = 0;
        }
    }

    // Copies characters into the buffer, splitting writes larger than the buffer into chunks.
    private void writeChars(char[] chars, int offset, int length) throws IOException {
        int max = this.capacity;
        if (length > max) {
            int end = offset + length;
            while (offset < end) {
                int next = offset + max;
                writeChars(chars, offset, next < end ? max : end - offset);
                offset = next;
            }
            return;
        }
        int position = this.count;
        if (position + length > max) {
            flushBuffer();
            position = this.count;
        }
        // Copies after the chars already buffered; System.arraycopy throws
        // IndexOutOfBoundsException if offset and length run past the source array.
        System.arraycopy(chars, offset, this.buffer, position, length);
        this.count = position + length;
    }
}
