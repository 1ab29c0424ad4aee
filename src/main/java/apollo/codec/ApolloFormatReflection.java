/*
 * Looks up, by reflection, the factory and accessor methods of a MediaFormat class loaded through
 * ApolloClassLoader, and keeps them in static fields for ApolloMediaFormat to invoke.
 * initReflection must run and return true before those fields are used. The loaded and available
 * flags make the lookup happen at most once. A failure is remembered too, so every later call
 * returns false without retrying.
 */
package apollo.codec;

import android.util.Log;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.media.util.ReflectUtil;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

abstract class ApolloFormatReflection {
    /**
     * These handles are filled only by initReflection. They stay null if the class is not found,
     * and some may already be set if a later lookup in the sequence throws.
     */
    static Method createAudioFormatMethod;
    static Method createVideoFormatMethod;
    static Method containsKeyMethod;
    static Method getIntegerMethod;
    static Method setIntegerMethod;
    static Method setByteBufferMethod;
    static Method getStringMethod;
    /**
     * available becomes true only after all seven lookups succeed. loaded is set before the
     * attempt, so a failed attempt is never repeated.
     */
    private static boolean available;
    private static Class formatClass;
    private static boolean loaded;

    ApolloFormatReflection() {
        super();
    }

    // Resolves the Apollo MediaFormat methods once; later calls return the cached result.
    static boolean initReflection() {
        // ret defaults to true; the fresh-success path returns this default unchanged, while the
        // cached path replaces it with available.
        boolean ret = true;
        if (ApolloFormatReflection.loaded) {
            ret = ApolloFormatReflection.available;
        }
        else {
            ApolloFormatReflection.available = false;
            // loaded is set before the lookups, so even the early return from the catch leaves the
            // result cached as unavailable.
            ApolloFormatReflection.loaded = true;
            ApolloFormatReflection.formatClass = ApolloClassLoader.loadClass("com.UCMobile.Apollo.codec.MediaFormat");
            if (ApolloFormatReflection.formatClass != null) {
                try {
                    ApolloFormatReflection.createAudioFormatMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "createAudioFormat", new Class[]{String.class, Integer.TYPE, Integer.TYPE});
                    ApolloFormatReflection.createVideoFormatMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "createVideoFormat", new Class[]{String.class, Integer.TYPE, Integer.TYPE});
                    ApolloFormatReflection.containsKeyMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "containsKey", new Class[]{String.class});
                    ApolloFormatReflection.getIntegerMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "getInteger", new Class[]{String.class});
                    ApolloFormatReflection.setIntegerMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "setInteger", new Class[]{String.class, Integer.TYPE});
                    ApolloFormatReflection.setByteBufferMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "setByteBuffer", new Class[]{String.class, ByteBuffer.class});
                    ApolloFormatReflection.getStringMethod = ReflectUtil.getMethod(ApolloFormatReflection.formatClass, "getString", new Class[]{String.class});
                } catch (Exception e) {
                    // Any lookup failure is logged and reported as false. available stays false,
                    // so later calls also return false.
                    Log.e("ucmedia", "Exception happened: " + e);
                    ThrowableExtension.printStackTrace(e);
                    return false;
                }

                // Reached only when every getMethod call returned without throwing.
                ApolloFormatReflection.available = true;
                return ret;
            }

            Log.e("ucmedia", "class com.UCMobile.Apollo.codec.MediaFormat not found.");
            ret = false;
        }
        return ret;
    }
}
