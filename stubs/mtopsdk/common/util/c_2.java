// Stand-in for the MTOP SDK's HTTP helpers (Taobao mtop, minified): url decoding.
package mtopsdk.common.util;

import java.net.URLDecoder;

public final class c_2 {

    private c_2() {
    }

    /** The text url-decoded in the charset; null for null, and the text as it is when it cannot be decoded. */
    public static String n(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }
}
