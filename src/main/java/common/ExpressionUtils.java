package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Helpers of the page prefetch caches.
 */
public class ExpressionUtils {

    /** The disk cache key of an address: its MD5 in lower-case hex, which the cache accepts as a name. */
    public static String toKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            return Integer.toHexString(String.valueOf(url).hashCode());
        }
    }
}
