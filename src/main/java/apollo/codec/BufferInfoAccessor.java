/*
 * Declares the read accessors and the bulk setter shared by the platform and reflective
 * buffer-info wrappers.
 */
package apollo.codec;

public interface BufferInfoAccessor {
    public int getFlags();
    public void set(int offset, int size, long presentationTimeUs, int flags);
    public long getPresentationTimeUs();
    public int getOffset();
    public int size();
}
