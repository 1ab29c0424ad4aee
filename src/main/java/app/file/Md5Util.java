/*
 * Computes MD5 digests and returns them as 32-character lowercase hex strings. Null input, an
 * unsupported object type or any failure in the digest call gives an empty string instead of an
 * exception.
 */
package app.file;

import java.security.MessageDigest;

public final class Md5Util {

    private static final char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hashString(String value) {
        if (value == null) {
            return "";
        }

        // Uses the platform default charset to turn the string into bytes, so the hash depends on
        // that encoding for non-ASCII text.
        return md5Hex(value.getBytes());
    }

    public static String hashObject(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return hashString((String) object);
        }
        if (object instanceof byte[]) {
            return md5Hex(((byte[]) object));
        }
        // Objects other than String and byte[] are not hashed and give the same empty result as
        // null.
        return "";
    }

    public static String md5Hex(byte[] value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] temp = digest.digest(value);

            return toHex(temp);
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Reads exactly 16 bytes, the MD5 digest length, and writes the high nibble before the low
     * one. Example: (byte) 0xA3 widens to 0xFFFFFFA3, then >>> 4 and & 0xf give 0xA, which is 'a',
     * and b & 0xf gives '3', so the byte becomes "a3".
     */
    private static String toHex(byte[] bs) {
        char[] chars = new char[32];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte b = bs[i];
            chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
            chars[k++] = HEX_DIGITS[b & 0xf];
        }
        return new String(chars);
    }
}
