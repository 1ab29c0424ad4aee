/*
 * Wraps an object of the reflectively loaded MediaFormat class behind FormatAccessor, forwarding
 * each call through the Method handles that ApolloFormatReflection resolves. The static factories
 * run initReflection first and return null when it fails. The public constructor wraps an existing
 * object without that check, so its methods depend on the lookup having already succeeded
 * elsewhere.
 */
package apollo.codec;

import android.util.Log;

import com.uc.media.util.ReflectUtil;

import java.nio.ByteBuffer;

public final class ApolloMediaFormat implements FormatAccessor {
    /**
     * The wrapped object is set either by the public constructor or by a factory right after the
     * private constructor.
     */
    private Object format;

    public ApolloMediaFormat(Object formatObj) {
        super();
        this.format = formatObj;
    }

    private ApolloMediaFormat() {
        super();
    }

    static ApolloMediaFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        if (!ApolloFormatReflection.initReflection()) {
            Log.e("ucmedia", "createAudioFormat: ApolloMediaFormat init failed!");
            return null;
        }

        ApolloMediaFormat apolloFormat = new ApolloMediaFormat();
        // The target is null because createAudioFormat is invoked as a static method of the loaded
        // class. The int arguments are boxed for the reflective call.
        apolloFormat.format = ReflectUtil.invoke(Object.class, null, ApolloFormatReflection.createAudioFormatMethod,
                new Object[]{mime, Integer.valueOf(sampleRate), Integer.valueOf(channelCount)});
        return apolloFormat;
    }

    static ApolloMediaFormat createVideoFormat(String mime, int width, int height) {
        if (!ApolloFormatReflection.initReflection()) {
            Log.e("ucmedia", "createVideoFormat: ApolloMediaFormat init failed!");
            return null;
        }

        ApolloMediaFormat  apolloFormat = new ApolloMediaFormat();
        apolloFormat.format = ReflectUtil.invoke(Object.class, null, ApolloFormatReflection.createVideoFormatMethod,
                new Object[]{mime, Integer.valueOf(width), Integer.valueOf(height)});
        return apolloFormat;
    }

    @Override
    public final boolean containsKey(String key) {
        return (boolean) ReflectUtil.invoke(boolean.class, this.format,
                ApolloFormatReflection.containsKeyMethod,
                new Object[]{key});
    }

    @Override
    public final void setInteger(String key, int value) {
        ReflectUtil.invoke(void.class, this.format,
                ApolloFormatReflection.setIntegerMethod,
                new Object[]{key, Integer.valueOf(value)});
    }

    @Override
    public final void setByteBuffer(String key, ByteBuffer buffer) {
        ReflectUtil.invoke(void.class, this.format,
                ApolloFormatReflection.setByteBufferMethod,
                new Object[]{key, buffer});
    }

    @Override
    public final String getMime() {
        // The MIME type is read with getString under the literal key "mime".
        return (String) ReflectUtil.invoke(String.class, this.format,
                ApolloFormatReflection.getStringMethod,
                new Object[]{"mime"});
    }

    @Override
    public final int getInteger(String key) {
        return (int) ReflectUtil.invoke(int.class, this.format,
                ApolloFormatReflection.getIntegerMethod,
                new Object[]{key});
    }

    /**
     * Package-private access to the raw object of the loaded class, as opposed to this wrapper.
     */
    final Object getFormat() {
        return this.format;
    }
}
