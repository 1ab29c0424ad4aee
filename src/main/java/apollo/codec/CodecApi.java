/*
 * Declares a codec interface that mirrors MediaCodec's lifecycle and buffer calls, passing formats
 * and buffer info through FormatAccessor and BufferInfoAccessor so that different backends can
 * stand behind it. PlatformCodec implements it over android.media.MediaCodec.
 */
package apollo.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecApi {
    /**
     * Implementations may require a specific accessor type; PlatformCodec accepts only
     * MediaCodecBufferInfo.
     */
    public int dequeueOutputBuffer(BufferInfoAccessor info, long timeoutUs);

    public ByteBuffer getOutputBuffer2(int index);

    public ByteBuffer[] getOutputBuffers();

    public void configure(FormatAccessor format, Surface surface, MediaCrypto crypto, int flags);

    public ByteBuffer[] getInputBuffers();

    public MediaCodecInfo getCodecInfo();

    /**
     * Unlike MediaCodec.queueSecureInputBuffer, this takes no flags argument; PlatformCodec always
     * passes 0.
     */
    public void queueSecureInputBuffer2(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs);

    public FormatAccessor getInputFormat();

    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    public FormatAccessor getOutputFormat();

    public void setOutputSurface(Surface surface);

    public void flush();

    public String getName();

    public void release();

    public void setCallback(MediaCodec.Callback callback, Handler handle);

    public int dequeueInputBuffer(long timeoutUs);

    public ByteBuffer getInputBuffer2(int index);

    public void setParameters(Bundle params);

    public void releaseOutputBuffer(int index, boolean render);

    public void start();

    public void stop();
}
