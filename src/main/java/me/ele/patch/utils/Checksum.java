/*
 * Computes a file's MD5 digest as a lowercase hex string by streaming the file through
 * MessageDigest in 1 KB chunks.
 */
package me.ele.patch.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("Duplicates")
public class Checksum {

    public static String getFileChecksum(File file) {
        return getFileChecksum(file.getAbsolutePath(), "MD5");
    }


    /**
     * Any failure, such as a missing file, is printed and turns into an empty string rather than
     * an exception.
     */
    private static String getFileChecksum(String filepath, String MD5) {
        String checksum = "";
        byte b[] = null;
        try {
            b = createFileChecksum(filepath, MD5);
        } catch (Exception e) {
            e.printStackTrace();
            return checksum;
        }
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, so dropping the first keeps a leading zero:
            // byte 0x0a gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff".
            checksum += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return checksum;
    }

    private static byte[] createFileChecksum(String filepath, String MD5) {
        byte[] buffer = new byte[1024];
        MessageDigest complete = null;
        InputStream fis = null;
        int numRead;
        try {
            fis = new FileInputStream(filepath);
            complete = MessageDigest.getInstance(MD5);
            do {
                // Loops until read reports end of stream with -1; only positive counts are fed to
                // the digest.
                numRead = fis.read(buffer);
                if (numRead > 0)
                    complete.update(buffer, 0, numRead);
            } while (numRead != -1);
            fis.close();
            return complete.digest();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
