/*
 * Resolves the Apollo BufferInfo class through ApolloClassLoader and caches its set(int, int,
 * long, int) method. initialized becomes true only when both are found, and stays false if the
 * class is missing or the lookup throws.
 */
package apollo.codec;

import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.media.util.ReflectUtil;

import java.lang.reflect.Method;

abstract class BufferInfoReflection
{
	static boolean initialized;

	static Class bufferInfoClass;
	static Method setMethod;

	static void init()
	{
		Class cls = ApolloClassLoader.loadClass("com.UCMobile.Apollo.MediaCodec$BufferInfo");
		bufferInfoClass = cls;
		if (cls != null)
		{
			try
			{
				setMethod = ReflectUtil.findMethod(cls, "set", int.class, int.class, long.class, int.class);
			}
			catch (Exception exception)
			{
				Log.e("ucmedia", "Exception happened: " + exception);
				ThrowableExtension.printStackTrace(exception);
				return;
			}
			initialized = true;
		}
	}
}
