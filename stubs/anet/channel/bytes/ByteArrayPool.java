// Stand-in for the ANet network SDK: the pool of byte buffers; the stand-in hands out a new buffer each time.
package anet.channel.bytes;

public final class ByteArrayPool {
    private static final ByteArrayPool INSTANCE = new ByteArrayPool();

    private ByteArrayPool() {
    }

    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    public ByteArray retrieve(int size) {
        return new ByteArray(size);
    }
}
