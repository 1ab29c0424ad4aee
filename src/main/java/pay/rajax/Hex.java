/*
 * Encodes bytes as lowercase hex, high nibble first, e.g. byte 0xAF gives "af"; masking with 0x0F
 * keeps negative bytes within digits.
 */
package pay.rajax;

public class Hex {
    private static String digits = "0123456789abcdef";

    public static String toHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            buf.append(digits.charAt((aData >> 4) & 0x0F));
            buf.append(digits.charAt(aData & 0x0F));
        }
        return buf.toString();
    }
}
