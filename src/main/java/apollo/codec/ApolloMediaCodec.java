/*
 * Implements CodecApi by forwarding each call to an Apollo MediaCodec object through the Method
 * objects cached in MediaCodecReflection. Loading this class runs MediaCodecReflection.init, which
 * on first use triggers the whole Apollo class loading and setup. The constructor creates the
 * delegate with the static createDecoderByType and throws IOException if reflection setup failed
 * or no codec came back. Formats and buffer infos must be the wrapper types ApolloMediaFormat and
 * ReflectBufferInfo, because their inner objects are what get passed on. Unsupported calls log an
 * error and return null or do nothing.
 */
package apollo.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.uc.media.util.ReflectUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

final class ApolloMediaCodec implements CodecApi {
    /**
     * The Apollo codec object that receives every call; assigned only in the constructor and never
     * null once it returns.
     */
    private Object delegate;

    @Override
    public final void flush() {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.flushMethod, new Object[0]);
    }

    @Override
    public final String getName() {
        return (String) ReflectUtil.invoke(String.class, this.delegate, MediaCodecReflection.getNameMethod, new Object[0]);
    }

    @Override
    public final void start() {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.startMethod, new Object[0]);
    }

    @Override
    public final void stop() {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.stopMethod, new Object[0]);
    }

    static {
        // Runs once, at class initialization; if the Apollo classes or methods cannot be found,
        // initialized stays false and every constructor call throws.
        MediaCodecReflection.init();
    }

    ApolloMediaCodec(String str) throws IOException {
        if (MediaCodecReflection.initialized) {
            this.delegate = ReflectUtil.invokeStatic(MediaCodecReflection.createDecoderMethod, str);
        }
        if (!MediaCodecReflection.initialized || this.delegate == null) {
            throw new IOException("Init ApolloMediaCodec failed!");
        }
    }

    @Override
    public final void setCallback(MediaCodec.Callback callback, Handler handler) {
        // Callbacks are dropped, so callers must exchange buffers through the dequeue methods.
        Log.e("ucmedia", "Apollo not implements setCallback");
    }

    @Override
    public final FormatAccessor getInputFormat() {
        // No input format is available, so callers must handle null.
        return null;
    }

    @Override
    public final ByteBuffer[] getOutputBuffers() {
        return (ByteBuffer[]) ReflectUtil.invoke(ByteBuffer[].class, this.delegate, MediaCodecReflection.getOutputBuffersMethod, new Object[0]);
    }

    @Override
    public final ByteBuffer[] getInputBuffers() {
        return (ByteBuffer[]) ReflectUtil.invoke(ByteBuffer[].class, this.delegate, MediaCodecReflection.getInputBuffersMethod, new Object[0]);
    }

    @Override
    public final void queueSecureInputBuffer2(int i, int i1, MediaCodec.CryptoInfo cryptoInfo, long l) {
        Log.e("ucmedia", "Apollo not implements queueSecureInputBuffer(...)");
    }

    @Override
    public final void queueInputBuffer(int i, int i1, int i2, long l, int i3) {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.queueInputBufferMethod, new Object[]{Integer.valueOf(i), Integer.valueOf(i1), Integer.valueOf(i2), Long.valueOf(l), Integer.valueOf(i3)});
    }

    @Override
    public final FormatAccessor getOutputFormat() {
        Object obj = ReflectUtil.invoke(Object.class, this.delegate, MediaCodecReflection.getOutputFormatMethod, new Object[0]);
        // The raw Apollo format object is wrapped so it can be passed back into configure.
        return new ApolloMediaFormat(obj);
    }

    @Override
    public final MediaCodecInfo getCodecInfo() {
        return null;
    }

    @Override
    public final int dequeueInputBuffer(long j) {
        // A non-positive timeout is raised to 1 before forwarding, e.g. 0 or -1 becomes 1, so the
        // delegate never receives zero or a negative wait.
        if (j <= 0) {
            j = 1;
        }
        return (Integer) ReflectUtil.invoke(Integer.TYPE, this.delegate, MediaCodecReflection.dequeueInputBufferMethod, new Object[]{Long.valueOf(j)});
    }

    @Override
    public final ByteBuffer getOutputBuffer2(int i) {
        Log.e("ucmedia", "Apollo not implements getOutputBuffer(int index)");
        return null;
    }

    @Override
    public final void configure(FormatAccessor formatAccessor, Surface surface, MediaCrypto mediaCrypto, int i) {
        // Only ApolloMediaFormat is accepted; any other FormatAccessor throws ClassCastException
        // here, and its inner Apollo format is what the reflected configure takes.
        ApolloMediaFormat apolloMediaFormat = (ApolloMediaFormat)formatAccessor;
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.configureMethod, new Object[]{apolloMediaFormat.getFormat(), surface, mediaCrypto, Integer.valueOf(i)});
    }

    @Override
    public final void release() {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.releaseMethod, new Object[0]);
    }

    @Override
    public final int dequeueOutputBuffer(BufferInfoAccessor bufferInfoAccessor, long j) {
        // Same rule as dequeueInputBuffer: a timeout of 0 or below becomes 1.
        if (j <= 0) {
            j = 1;
        }
        // The accessor must be a ReflectBufferInfo, whose wrapped Apollo BufferInfo object is
        // passed to the delegate.
        ReflectBufferInfo reflectBufferInfo = (ReflectBufferInfo)bufferInfoAccessor;
        return (Integer) ReflectUtil.invoke(Integer.TYPE, this.delegate, MediaCodecReflection.dequeueOutputBufferMethod, new Object[]{reflectBufferInfo.getInfo(), Long.valueOf(j)});
    }

    @Override
    public final void setOutputSurface(Surface surface) {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.setOutputSurfaceMethod, new Object[]{surface});
    }

    @Override
    public final ByteBuffer getInputBuffer2(int i) {
        Log.e("ucmedia", "Apollo not implements getInputBuffer(int index)");
        return null;
    }

    @Override
    public final void setParameters(Bundle bundle) {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.setParametersMethod, new Object[]{bundle});
    }

    @Override
    public final void releaseOutputBuffer(int i, boolean z) {
        ReflectUtil.invoke(Void.TYPE, this.delegate, MediaCodecReflection.releaseOutputBufferMethod, new Object[]{Integer.valueOf(i), Boolean.valueOf(z)});
    }
}
