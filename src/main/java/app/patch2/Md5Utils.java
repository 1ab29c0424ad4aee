/*
 * Computes MD5 digests as lowercase hex strings, either of a file's content or of a string's
 * bytes, and both paths share digestToHex for formatting. Both return null instead of throwing
 * when the input is missing or hashing fails.
 */
package app.patch2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import logging.Logger2;

public class Md5Utils {
    public static String digestToHex(MessageDigest messageDigest) {
        String str;
        // digest() finishes the computation and resets the MessageDigest, so each call here yields
        // one result.
        byte[] digest2 = messageDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest2) {
            // Java bytes are signed, so negative values get 256 added: -1 becomes 255 and prints
            // "ff".
            if (b < 0) {
                str = Integer.toHexString(b + 256);
            } else {
                str = Integer.toHexString(b);
            }
            // Values 0 to 15 print as a single hex digit, so a leading 0 is added: 10 gives "0a".
            // This keeps every byte at two characters, so the result is 32 long.
            if (b >= 0 && b < 16) {
                sb.append(0);
            }
            sb.append(str);
        }
        return sb.toString().toLowerCase();
    }

    public static String md5File(File file) {
        try {
            // Null, missing paths, directories and zero-length files all yield null, so an empty
            // file never gets a digest.
            if (file == null || !file.exists() || !file.isFile() || file.length() <= 0) {
                return null;
            }
            byte[] buffer = new byte[1024];
            FileInputStream inputStream = null;
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                inputStream = new FileInputStream(file);
                while (true) {
                    int read = inputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                return digestToHex(instance);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                ActivityStack.closeQuietly(inputStream);
            }
        } catch (Throwable th3) {
            Logger2.e(th3);
            return null;
        }
    }

    public static String md5String(String str) {
        // A null or empty string gives null.
        if (!TextUtils.isEmpty(str)) {
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so non-ASCII text hashes according
                // to that charset.
                byte[] bytes = str.getBytes();
                instance.update(bytes, 0, bytes.length);
                return digestToHex(instance);
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
        return null;
    }
}
