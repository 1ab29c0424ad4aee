/*
 * Holds a key, tag, flags and byte payload in final fields set once by the constructor; getPayload
 * returns the same array reference the constructor received.
 */
package app.config;

public class KeyedPayload {
    private final String key;
    private final String tag;
    private final int flags;
    private final byte[] payload;


    public KeyedPayload(String key, String tag, int flags, byte[] payload) {
        this.key = key;
        this.tag = tag;
        this.flags = flags;
        this.payload = payload;
    }

    public String getKey() {
        return key;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTag() {
        return tag;
    }

}
