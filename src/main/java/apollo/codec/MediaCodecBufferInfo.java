/*
 * Adapts MediaCodec.BufferInfo to BufferInfoAccessor. Each getter reads a public field directly,
 * and set delegates to BufferInfo.set.
 */
package apollo.codec;

import android.media.MediaCodec;

public final class MediaCodecBufferInfo implements BufferInfoAccessor {
    private MediaCodec.BufferInfo info;

    public MediaCodecBufferInfo() {
        this.info = new MediaCodec.BufferInfo();
    }

    @Override
    public final int getFlags() {
        return this.info.flags;
    }

    @Override
    public final void set(int offset, int size, long presentationTimeUs, int flags) {
        this.info.set(offset, size, presentationTimeUs, flags);
    }

    @Override
    public final long getPresentationTimeUs() {
        return this.info.presentationTimeUs;
    }

    @Override
    public final int getOffset() {
        return this.info.offset;
    }

    /**
     * Returns the live BufferInfo, not a copy. MediaCodec fills it during
     * PlatformCodec.dequeueOutputBuffer, and the getters then see the new values.
     */
    public final MediaCodec.BufferInfo getInfo() {
        return this.info;
    }

    @Override
    public final int size() {
        return this.info.size;
    }
}
