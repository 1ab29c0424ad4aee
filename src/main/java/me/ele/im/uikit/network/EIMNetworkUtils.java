/*
 * Turns a response InputStream into a String, a byte array or Base64 text, in each case reading
 * the whole stream into memory in 1 KB chunks. Failures are logged through EIMLogUtil and reported
 * by the return value rather than thrown. readAsBase64 builds on readAsByteArray, so both share
 * its null-on-failure result.
 */
package me.ele.im.uikit.network;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.im.base.log.EIMLogUtil;

public class EIMNetworkUtils {

    public static final String TAG = EIMNetworkUtils.class.getSimpleName();

    /**
     * Applied to the lowercased content type, so "text/html; Charset=UTF-8" yields "utf-8".
     */
    static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * Decodes with the charset named in the content type, or UTF-8 when the type is null or names
     * none.
     */
    public static String readAsString(InputStream inputStream, String contentType) {
        String charset = "utf-8"; // 如果没有指定就用默认的utf-8
        if (contentType != null) {
            Matcher matcher = CHARSET_PATTERN.matcher(contentType.toLowerCase());
            if (matcher.find()) {
                charset = matcher.group(1);
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int readTimes = 0;
            while (-1 != (readTimes = inputStream.read(buffer))) {
                baos.write(buffer, 0, readTimes);
            }
            return baos.toString(charset);
        } catch (UnsupportedEncodingException e) {
            EIMLogUtil.w(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            EIMLogUtil.w(TAG, Log.getStackTraceString(e));
            // A read failure yields an empty string rather than null.
            return "";
        }
        return baos.toString();
    }

    /**
     * Returns null when reading fails, so callers must check before using the array.
     */
    public static byte[] readAsByteArray(InputStream inputStream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int readTimes = 0;
            while (-1 != (readTimes = inputStream.read(buffer))) {
                baos.write(buffer, 0, readTimes);
            }
            return baos.toByteArray();
        } catch (UnsupportedEncodingException e) {
            EIMLogUtil.w(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            EIMLogUtil.w(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline. Null is returned when either
     * the read or the encoding fails.
     */
    public static String readAsBase64(InputStream inputStream) {
        byte[] bytes = readAsByteArray(inputStream);
        if (bytes == null) {
            return null;
        }
        try {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            EIMLogUtil.w(TAG, Log.getStackTraceString(e));
            return null;
        }
    }
}
