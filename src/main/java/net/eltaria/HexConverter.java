package net.eltaria;

/**
 * Bytes as lower-case hexadecimal text, two digits a byte.
 */
public final class HexConverter {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexConverter() {
    }

    public static String toHexString(byte[] bytes) {
        char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            text[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
            text[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(text);
    }
}
