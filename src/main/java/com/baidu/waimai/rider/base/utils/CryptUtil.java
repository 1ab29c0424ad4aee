/*
 * Hashes a string or a stream with MD5 or SHA1 and turns the digest bytes into text with
 * IOUtil.byteArray2HexString. Null input, and the exceptions that are caught, both produce an
 * empty string instead of throwing.
 */
package com.baidu.waimai.rider.base.utils;

import com.baidu.waimai.logisticslib.utils.IOUtil;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数字签名的一些内容
 *
 */
public final class CryptUtil {
    /**
     * MD5签名
     *
     * @param src 输入内容
     * @return 签名内容
     */
    public static String getMD5(String src) {
        // Null input returns an empty string rather than a hash.
        if (src == null || src.getBytes() == null) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes() uses the platform default charset, so text with non-ASCII characters can
            // hash differently on devices with different charsets.
            md.update(src.getBytes());
            byte[] b = md.digest();

            result = IOUtil.byteArray2HexString(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * sha1加密
     *
     * @param src 输入内容
     * @return 签名内容
     */
    public static String getSHA1(String src) {
        if (src == null || src.getBytes() == null) {
            return "";
        }
        String result = "";
        try {
            // The algorithm is requested by the name "SHA1". If it is unavailable, the exception
            // is printed and the result stays empty.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(src.getBytes());
            byte[] b = md.digest();

            result = IOUtil.byteArray2HexString(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * MD5签名
     *
     * @param is 文件流输入
     * @return 签名内容
     */
    public static String getMD5(InputStream is) {
        // A null stream returns an empty string, and nothing is closed.
        if (is == null) {
            return "";
        }
        String result = "";
        try {
            byte[] buffer = new byte[1024];
            MessageDigest md = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // read returns -1 at end of stream, which ends the loop. A zero-byte read is skipped
            // instead of being added to the digest.
            while (numRead != -1) {
                numRead = is.read(buffer);
                if (numRead > 0) {
                    md.update(buffer, 0, numRead);
                }
            }
            // This line runs only if every read succeeded. An IOException partway through jumps
            // past it, so the result stays empty instead of holding a partial hash.
            byte[] b = md.digest();
            result = IOUtil.byteArray2HexString(b);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path after the null check, so callers must not use
                // it after this call returns.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
