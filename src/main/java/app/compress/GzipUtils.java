/*
 * Gzip-compresses a string's bytes, in the platform default charset, and returns the result either
 * as a string or as a raw byte array. Both methods return null for null or empty input or when a
 * step fails. Each failure is reported to AnswersManager under the same error name.
 */
package app.compress;

import velvetro.core.AnswersManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static String compressToString(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //使用默认缓冲区大小创建新的输出流
        OutputStream gzip = null;
        String wantName = "ERROR_GZIP";
        try {
            gzip = new GZIPOutputStream(baos);
            // getBytes() uses the platform default charset, so the compressed output depends on
            // that setting.
            gzip.write(text.getBytes());
        } catch (IOException e) {
        	AnswersManager.getInstance().reportInternalError(wantName, "gzip create or write exception.");
            return null;
        } finally {
            // Closing writes the gzip trailer, which is why baos is read only after this finally
            // block; a close failure returns null.
            try {
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
            	AnswersManager.getInstance().reportInternalError(wantName, "gzip close exception.");
                return null;
            }
        }
        String contentEncoding = null;
        try {
            // ISO-8859-1 maps each byte 0–255 to exactly one char, so the string holds the
            // compressed bytes one-to-one, for example byte 0x8b becomes char U+008B.
            contentEncoding = baos.toString("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
        	// On failure contentEncoding stays null, and that null is what the method returns.
        	AnswersManager.getInstance().reportInternalError(wantName, "gzip byte to string exception.");
        }
        return contentEncoding;
    }

    public static byte[] compressToBytes(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = null;
        OutputStream gzip = null;
        String wantName = "ERROR_GZIP";
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes());
            // The stream is closed before toByteArray so the returned array includes the gzip
            // trailer.
            gzip.close();
            return out.toByteArray();
        } catch (Throwable t) {
        	// Catching Throwable also covers runtime errors; after reporting, control falls
        	// through to return null.
        	AnswersManager.getInstance().reportInternalError(wantName, "compressContent gzip create or write exception . ");
        } finally {
            try {
                if (gzip != null) {
                	gzip.close();
                }
            } catch (IOException e) {
            	AnswersManager.getInstance().reportInternalError(wantName, "compressContent gzip close exception . ");
            }
        }
        return null;
    }
}
