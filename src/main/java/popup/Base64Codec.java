package popup;

public class Base64Codec {
    /**
     * Base64 解码
     *
     * @param s 待解码的字符串
     * @return 解码后的二进制数据
     */
    public static byte[] decode(String s) {
        byte[] bytes = null;

        // Null input returns null, and a decoding exception is printed and also returns null.
        if (s != null) {
            try {
                bytes = app.util10.Base64Codec.decode(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }

    /**
     * Base64 编码
     *
     * @param bytes 待编码的二进制数据
     * @return 编码后的字符串
     */
    public static String encode(byte[] bytes) {
        String s = null;

        // Null input returns null without calling the encoder.
        if (bytes != null) {
            s = app.util10.Base64Codec.encode(bytes);
        }

        return s;
    }
}
