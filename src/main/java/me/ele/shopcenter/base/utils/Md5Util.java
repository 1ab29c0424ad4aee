/*
 * Produces the lowercase hexadecimal MD5 digest of a string, two characters per byte, so the
 * result is 32 characters long.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

public class Md5Util {
    private static final String[] HEX_DIGITS = {"0",
                                                "1",
                                                "2",
                                                "3",
                                                "4",
                                                "5",
                                                "6",
                                                "7",
                                                "8",
                                                "9",
                                                "a",
                                                "b",
                                                "c",
                                                "d",
                                                "e",
                                                "f"};

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    private static String byteToHex(byte b) {
        // Java bytes are signed, and adding 256 maps -128..-1 to 128..255. For example, -1 becomes
        // 255, which splits into 15 and 15 for "ff".
        int n = b;
        if (n < 0) {
            n = b + 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String md5(String msg) {
        // Null and empty input both give an empty string without any hashing.
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        // ret starts as msg, so the input itself comes back if the digest call throws; getBytes
        // uses the platform default charset.
        String ret = msg;
        try {
            ret = toHex((MessageDigest.getInstance("MD5").digest(msg.getBytes())));
        } catch (Throwable ex) {
            Log.e("MD5Util", "encode ", ex);
        }

        return ret != null ? ret : "";
    }
}
