package app.cache;

import java.io.InputStream;

/**
 * A resource kept by the resource loader: its bytes (type 1) or a stream of them (type 3), and
 * its size.
 */
public class CachedResource {

    public static final int TYPE_DATA = 1;
    public static final int TYPE_STREAM = 3;

    public int type;
    public byte[] data;
    public InputStream stream;
    public long size;

    public CachedResource(byte[] data) {
        this.type = TYPE_DATA;
        this.data = data;
        this.size = data == null ? 0 : data.length;
    }
}
