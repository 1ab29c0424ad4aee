package shadows;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV on the JVM: its native library exists only for Android's ABIs, so initialising keeps the
 * root directory without loading it.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
            com.tencent.mmkv.MMKVLogLevel logLevel) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }
}
