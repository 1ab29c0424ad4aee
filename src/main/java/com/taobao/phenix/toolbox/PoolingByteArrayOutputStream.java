package com.taobao.phenix.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Pooling ByteArrayOutpuStream
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_SIZE = 256;

    private final ByteArrayPool mPool;

    /**
     * construct an {@link ByteArrayOutputStream} with {@value #DEFAULT_SIZE} byte init cache
     *
     * @param pool pool of bytes to control the byte cache allocation
     */
    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_SIZE);
    }

    /**
     * Constructs a new {@code ByteArrayOutputStream} with an initial buffer of at least
     * {@code DEFAULT_SIZE} bytes. When a write does not fit, the underlying {@code byte[]}
     * is replaced by one of {@code (current count + needed bytes) * 2} bytes.
     *
     * @param pool pool of bytes to control the byte cache allocation
     * @param size init buffer size
     */
    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        mPool = pool;
        // Requests at least DEFAULT_SIZE bytes, so a size of 10 still asks for 256.
        buf = mPool.getBuf(Math.max(size, DEFAULT_SIZE));
    }

    private void expand(int i) {
        /* Can the buffer handle @i more bytes, if not expand it */
        if (count + i <= buf.length) {
            return;
        }

        // The request doubles the required size: count 300 plus 100 needed asks for 800 bytes.
        // Only the first count bytes are copied.
        byte[] newbuf = mPool.getBuf((count + i) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);
        // The old array goes back to the pool only after its contents have been copied out.
        mPool.putBuf(buf);
        buf = newbuf;
    }

    @Override
    public void close() throws IOException {
        mPool.putBuf(buf);
        // After close, buf is null, so a later write fails in expand on buf.length.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        mPool.putBuf(buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        // Growing through the pool first keeps super.write from allocating its own larger array.
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }
}
