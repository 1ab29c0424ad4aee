/*
 * Wraps an android.media.MediaFormat behind FormatAccessor, with each method a direct call on the
 * wrapped object. The static factories build the MediaFormat themselves. The public constructor
 * wraps one the caller supplies, such as the formats PlatformCodec returns.
 */
package apollo.codec;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public final class PlatformMediaFormat implements FormatAccessor {
    private MediaFormat format;

    public PlatformMediaFormat(MediaFormat format) {
        super();
        this.format = format;
    }

    /**
     * Used only by the factories, which assign format immediately after construction.
     */
    private PlatformMediaFormat() {
        super();
    }

    static PlatformMediaFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        PlatformMediaFormat fmt = new PlatformMediaFormat();
        fmt.format = MediaFormat.createAudioFormat(mime, sampleRate, channelCount);
        return fmt;
    }

    static PlatformMediaFormat createVideoFormat(String mime, int width, int height) {
        PlatformMediaFormat  fmt = new PlatformMediaFormat();
        fmt.format = MediaFormat.createVideoFormat(mime, width, height);
        return fmt;
    }

    @Override
    public final boolean containsKey(String key) {
        return this.format.containsKey(key);
    }

    @Override
    public final void setInteger(String key, int value) {
        this.format.setInteger(key, value);
    }

    @Override
    public final void setByteBuffer(String key, ByteBuffer buffer) {
        this.format.setByteBuffer(key, buffer);
    }

    @Override
    public final int getInteger(String key) {
        return this.format.getInteger(key);
    }

    @Override
    public final String getMime() {
        // Reads the value stored under MediaFormat.KEY_MIME.
        return this.format.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Package-private so that PlatformCodec.configure can pass the underlying MediaFormat to
     * MediaCodec.
     */
    final MediaFormat getFormat() {
        return this.format;
    }
}
