/*
 * Caches the Apollo MediaCodec, BufferInfo and MediaFormat classes and the codec's methods, so
 * ApolloMediaCodec can call them by reflection. init loads the classes through ApolloClassLoader,
 * which triggers its one-time setup. It then looks up each method with parameter types matching
 * the Apollo signatures. initialized is set only after every lookup succeeds, and ApolloMediaCodec
 * checks it before creating a codec.
 */
package apollo.codec;

import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.media.util.ReflectUtil;

import java.lang.reflect.Method;

abstract class MediaCodecReflection
{
	static Method createDecoderMethod;
	static Method startMethod;
	static Method getInputBuffersMethod;
	static Method getOutputBuffersMethod;
	static Method dequeueInputBufferMethod;
	static Method flushMethod;
	static Method stopMethod;
	static Method releaseMethod;
	static Method getNameMethod;
	static Method getOutputFormatMethod;
	static Method queueInputBufferMethod;
	static Method setParametersMethod;
	static Method releaseOutputBufferMethod;
	static Method dequeueOutputBufferMethod;
	static Method configureMethod;
	static Method setOutputSurfaceMethod;

	/**
	 * False if any class is missing or any lookup throws; method fields assigned before a failing
	 * lookup stay set even then.
	 */
	static boolean initialized;

	private static Class bufferInfoClass;
	private static Class mediaFormatClass;

	static void init()
	{
		Class codecClass = ApolloClassLoader.loadClass("com.UCMobile.Apollo.MediaCodec");
		bufferInfoClass = ApolloClassLoader.loadClass("com.UCMobile.Apollo.MediaCodec$BufferInfo");
		mediaFormatClass = ApolloClassLoader.loadClass("com.UCMobile.Apollo.codec.MediaFormat");
		// All three classes are required, because the dequeueOutputBuffer and configure signatures
		// refer to BufferInfo and MediaFormat.
		if (codecClass != null && bufferInfoClass != null && mediaFormatClass != null)
		{
			try
			{
				// createDecoderByType is static, so the ApolloMediaCodec constructor invokes it
				// without a target object.
				createDecoderMethod = ReflectUtil.findMethod(codecClass, "createDecoderByType", String.class);
				startMethod = ReflectUtil.findMethod(codecClass, "start", new Class[0]);
				getInputBuffersMethod = ReflectUtil.findMethod(codecClass, "getInputBuffers", new Class[0]);
				getOutputBuffersMethod = ReflectUtil.findMethod(codecClass, "getOutputBuffers", new Class[0]);
				dequeueInputBufferMethod = ReflectUtil.findMethod(codecClass, "dequeueInputBuffer", long.class);
				flushMethod = ReflectUtil.findMethod(codecClass, "flush", new Class[0]);
				stopMethod = ReflectUtil.findMethod(codecClass, "stop", new Class[0]);
				releaseMethod = ReflectUtil.findMethod(codecClass, "release", new Class[0]);
				getNameMethod = ReflectUtil.findMethod(codecClass, "getName", new Class[0]);
				getOutputFormatMethod = ReflectUtil.findMethod(codecClass, "getOutputFormat", new Class[0]);
				queueInputBufferMethod = ReflectUtil.findMethod(codecClass, "queueInputBuffer", int.class, int.class, int.class, long.class, int.class);
				setParametersMethod = ReflectUtil.findMethod(codecClass, "setParameters", Bundle.class);
				Class cls = int.class;
				Class cls2 = Boolean.TYPE;
				releaseOutputBufferMethod = ReflectUtil.findMethod(codecClass, "releaseOutputBuffer", cls, cls2);
				dequeueOutputBufferMethod = ReflectUtil.findMethod(codecClass, "dequeueOutputBuffer", bufferInfoClass, long.class);
				// The crypto parameter is declared as Object in the looked-up signature, so
				// ApolloMediaCodec.configure can pass a MediaCrypto or null through it.
				configureMethod = ReflectUtil.findMethod(codecClass, "configure", mediaFormatClass, Surface.class, Object.class, int.class);
				setOutputSurfaceMethod = ReflectUtil.findMethod(codecClass, "setOutputSurface", Surface.class);
			}
			catch (Exception exception)
			{
				Log.e("ucmedia", "Exception happened: " + exception);
				ThrowableExtension.printStackTrace(exception);
				return;
			}
			ReflectUtil.findMethodQuietly(codecClass, "getCodecInfo", new Class[0]);

			initialized = true;
		}
	}
}
