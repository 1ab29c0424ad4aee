/*
 * Encodes header values: when the encode flag is on, encodeHeader XORs the bytes with the first
 * byte of a key and renders the result as uppercase hex; otherwise the value passes through.
 */
package app.network;

import androidx.annotation.RestrictTo;

import app.network.config.NetworkFlags;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HeaderCodec {
  /**
   * Bytes use the platform default charset, and the result is rebuilt with that charset, so a
   * non-empty key can produce bytes that do not map cleanly back to characters.
   */
  public static String xorEncrypt(String source, String key) {
    byte[] bSource = source.getBytes();
    // An empty key (the one encodeHeader passes) leaves the bytes as they are.
    byte k = key.isEmpty() ? 0 : key.getBytes()[0];
    for (int i = 0; i < bSource.length; i++) {
      bSource[i] ^= k;
    }
    return new String(bSource, 0, bSource.length);
  }

  public static String encodeHeader(String source) {
    if (!NetworkFlags.isOpenEncodeXShare()) {
      return source;
    }
    String encrypt = xorEncrypt(source, "");
    return "" + toHexString(encrypt.getBytes()).toUpperCase();
  }

  /**
   * The masks stop sign extension on negative bytes: -85 (0xAB) & 0xF0 gives 0xA0, which shifts to
   * 10, or 'a', and the low nibble gives 'b', so the output is "ab". Each byte becomes two
   * lowercase hex digits.
   */
  public static String toHexString(byte[] b) {
    StringBuffer buffer = new StringBuffer(b.length * 2);
    for (int i = 0; i < b.length; i++) {
      buffer.append(Character.forDigit((b[i] & 0xF0) >> 4, 16));
      buffer.append(Character.forDigit(b[i] & 0x0F, 16));
    }

    return buffer.toString();
  }
}
