/*
 * Converts ints to and from four big-endian bytes, and decodes UTF-8 bytes into a char array that
 * is cut at a zero char.
 */
package app.compress;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class ByteUtils {
    public static int bytesToInt(byte[] bytes) {
        // bytes[0] is the most significant byte. Each byte is masked to 0..255 first so that sign
        // extension cannot set higher bits. The array needs at least four entries.
        return bytes[3] & 0xFF |
                (bytes[2] & 0xFF) << 8 |
                (bytes[1] & 0xFF) << 16 |
                (bytes[0] & 0xFF) << 24;
    }


    public static char[] decodeChars(byte[] bytes) {
        Charset cs = Charset.forName("UTF-8");

        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);

        bb.flip();
        CharBuffer cb = cs.decode(bb);

        int len = cb.length();

        int half = len / 2;
        // If the middle char is zero, the scan starts at 0; otherwise it starts just after the
        // middle. For example, 10 chars with a nonzero char at index 5 are scanned from index 6 up
        // to the first zero or the end.
        int index = len > 0 && cb.get(half) == 0 ? 0 : half + 1;

        for (; index < len; index++) {
            if (cb.get(index) == 0) {
                break;
            }
        }

        // A cut length of 0 or 1 returns the buffer's whole backing array instead of a trimmed
        // copy.
        if (index > 1) {
            char[] chars = new char[index];
            cb.get(chars, 0, index);
            return chars;
        } else {
            return cb.array();
        }

    }

    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) ((value >>> 24) & 0xFF),
                (byte) ((value >>> 16) & 0xFF),
                (byte) ((value >>> 8) & 0xFF),
                (byte) ((value >>> 0) & 0xFF)
        };
    }
}
