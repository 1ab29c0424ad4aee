package shadows;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV on the JVM: its native library exists only for Android's ABIs, so initialising keeps the
 * root directory without loading it, and each store (one a handle) keeps its values in memory.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
            com.tencent.mmkv.MMKVLogLevel logLevel) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> VALUES = new HashMap<>();

    @Resetter
    public static void reset() {
        HANDLES.clear();
        VALUES.clear();
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        Long handle = HANDLES.get(mmapID);
        if (handle == null) {
            handle = (long) HANDLES.size() + 1;
            HANDLES.put(mmapID, handle);
        }
        return handle;
    }

    private static Map<String, Object> values(long handle) {
        return VALUES.computeIfAbsent(handle, h -> new HashMap<>());
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        values(handle).put(key, value);
        return true;
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = values(handle).get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        values(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = values(handle).get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        values(handle).put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = values(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        values(handle).put(key, value);
        return true;
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object value = values(handle).get(key);
        return value instanceof String[] ? (String[]) value : null;
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        values(handle).remove(key);
    }
}
