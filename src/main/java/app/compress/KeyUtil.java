package app.compress;

import android.util.Base64;

/**
 * Long analytics values are sent gzip-compressed and Base64-encoded under the key with a "_gz"
 * suffix, so the collector knows to inflate them.
 */
public class KeyUtil {

    /** Values longer than this are compressed. */
    private static final int COMPRESS_THRESHOLD = 256;

    public static boolean isEnabled() {
        return true;
    }

    public static boolean needsEncoding(String value) {
        return value != null && value.length() > COMPRESS_THRESHOLD;
    }

    public static boolean shouldCompress(String value) {
        return needsEncoding(value);
    }

    public static String encodeKey(String key) {
        return key + "_gz";
    }

    public static String keyFor(String key) {
        return encodeKey(key);
    }

    /**
     * The compressed value; "" when it can not be compressed.
     */
    public static String compress(String value) {
        byte[] bytes = GzipUtils.compressToBytes(value);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeValue(String value) {
        return compress(value);
    }
}
