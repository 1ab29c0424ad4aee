/*
 * Turns a byte array or a string into a 32-character lowercase hex MD5 digest. Any failure inside
 * the digest step yields an empty string, and so does a null string.
 */
package app.log6;

import java.security.MessageDigest;

public class Md5Util {

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Expects the 16-byte MD5 digest and writes two hex characters per byte, high nibble first.
     * For example, 0xA3 becomes "a3"; the unsigned shift plus mask keeps negative bytes in the
     * range 0 to 15.
     */
    private static final String toHex(byte[] md5Bytes) {
        char[] chs = new char[32];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte b = md5Bytes[i];
            chs[k++] = HEX_DIGITS[(b >>> 4) & 0xF];
            chs[k++] = HEX_DIGITS[b & 0xF];
        }
        return new String(chs);
    }

    public static String md5(byte[] bytes ) {

        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = digester.digest(bytes);
            return toHex(md5Bytes);
        } catch (Throwable throwable) {
        }
        return "";
    }

    public static String md5Text(String text ) {

        if (text == null) {
            return "";
        }
        // getBytes() uses the platform default charset, so the same text can hash differently
        // under another charset.
        return md5(text.getBytes());
    }

}
