/*
 * Implements CodecApi by delegating each call to one MediaCodec created in the constructor.
 * Formats returned by the codec are wrapped in new PlatformMediaFormat objects. Format and
 * buffer-info arguments are cast back to the platform types, so callers must pair this codec with
 * PlatformMediaFormat and MediaCodecBufferInfo. Crypto failures from configure and from queueing
 * input are rethrown as MseException, carrying the platform error code and message.
 */
package apollo.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.uc.media.mse.MseException;

import java.io.IOException;
import java.nio.ByteBuffer;

final class PlatformCodec implements CodecApi {
    private MediaCodec codec;

    PlatformCodec(String name, boolean isDecoder, boolean createByName) throws IOException {
	    // createByName takes precedence over isDecoder: when it is true, name is a codec name.
	    // Otherwise name is read as a MIME type, and isDecoder picks a decoder or an encoder.
	    // Creation failures propagate as IOException.
	    if (createByName)
	    	this.codec = MediaCodec.createByCodecName(name);
	    else if (isDecoder)
	    	this.codec = MediaCodec.createDecoderByType(name);
	    else
	    	this.codec = MediaCodec.createEncoderByType(name);
    }

    @Override
    public final void setCallback(MediaCodec.Callback callback, Handler handler) {
        // MediaCodec.setCallback exists from API 23 (M). On older devices the call is dropped
        // without error, so no callbacks arrive there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            this.codec.setCallback(callback, handler);
    }

    @Override
    public final ByteBuffer[] getOutputBuffers() {
        return this.codec.getOutputBuffers();
    }

    @Override
    public final ByteBuffer[] getInputBuffers() {
        return this.codec.getInputBuffers();
    }

    @Override
    public final void queueSecureInputBuffer2(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs) {
        // Flags are fixed at 0. A CryptoException becomes an MseException with the same code and
        // message.
        try { this.codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, 0); }
        catch (MediaCodec.CryptoException e) {
            throw new MseException(e.getErrorCode(), e.getMessage());
        }
    }
 
    @Override
    public final FormatAccessor getInputFormat() {
    	// Each call wraps the returned MediaFormat in a new PlatformMediaFormat; no wrapper is
    	// cached.
    	MediaFormat fmt = this.codec.getInputFormat();
    	return new PlatformMediaFormat(fmt);
    }

    @Override
    public final FormatAccessor getOutputFormat() {
    	MediaFormat fmt = this.codec.getOutputFormat();
    	return new PlatformMediaFormat(fmt);
    }

    @Override
    public final ByteBuffer getOutputBuffer2(int index) {
        return this.codec.getOutputBuffer(index);
    }

    @Override
    public final void configure(FormatAccessor format, Surface surface, MediaCrypto crypto, int flags) {
        // Precondition: format must be a PlatformMediaFormat. An ApolloMediaFormat fails this cast
        // with ClassCastException.
        PlatformMediaFormat fmt = (PlatformMediaFormat) format;
        try { this.codec.configure(fmt.getFormat(), surface, crypto, flags); }
        catch (MediaCodec.CryptoException e) {
            throw new MseException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public final int dequeueInputBuffer(long timeoutUs) {
        return this.codec.dequeueInputBuffer(timeoutUs);
    }

    @Override
    public final int dequeueOutputBuffer(BufferInfoAccessor info, long timeoutUs) {
        // info must be a MediaCodecBufferInfo. MediaCodec writes into its live BufferInfo, so the
        // caller reads offset, size, time and flags through the same accessor afterwards.
        MediaCodecBufferInfo iinfo = (MediaCodecBufferInfo) info;
        return this.codec.dequeueOutputBuffer(iinfo.getInfo(), timeoutUs);
    }

    @Override
    public final MediaCodecInfo getCodecInfo() {
        return this.codec.getCodecInfo();
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        try { this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags); }
        catch (MediaCodec.CryptoException e) {
            throw new MseException(e.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public final void setOutputSurface(Surface surface) {
        this.codec.setOutputSurface(surface);
    }

    @Override
    public final void release() {
        this.codec.release();
    }

    @Override
    public final ByteBuffer getInputBuffer2(int index) {
        return this.codec.getInputBuffer(index);
    }

    @Override
    public final void setParameters(Bundle params) {
        this.codec.setParameters(params);
    }

    @Override
    public final void releaseOutputBuffer(int index, boolean render) {
        this.codec.releaseOutputBuffer(index, render);
    }

    @Override
    public final void flush() {
        this.codec.flush();
    }

    @Override
    public final String getName() {
        // Any exception from getName yields the string "unknown" instead of propagating.
        try {
            return this.codec.getName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    @Override
    public final void start() {
        this.codec.start();
    }

    @Override
    public final void stop() {
        this.codec.stop();
    }
}
