/*
 * Holds a byte array together with a string key as one immutable pair of references.
 */
package app.file;

public class DigestResult {
    public final byte[] bytes;
    public final String key;

    public DigestResult(byte[] bytes, String key) {
        this.bytes = bytes;
        this.key = key;
    }
}
