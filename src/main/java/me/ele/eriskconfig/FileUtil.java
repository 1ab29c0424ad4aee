/*
 * UTF-8 helpers that read a whole file or stream into a string and write a string to a file.
 * Failures are printed and reported as "" or false rather than thrown.
 */
package me.ele.eriskconfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    /**
     * A missing file yields "", which the config parser rejects and logs.
     */
    public static String readContent(File file) {
        try {
            return readContent(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The text is in the parameter named context. Any existing file is overwritten. Returns false
     * only when opening or writing throws; a failing close does not change the result.
     */
    public static boolean writeTo(String context, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(context.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Reads 1024-byte chunks until read returns -1, then decodes once. A read error returns "",
     * even when some bytes were already read. The stream is closed in every case.
     */
    public static String readContent(InputStream is) {
        if (is == null) {
            return "";
        }
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String content = "";
        try {
            while ((len = is.read(buffer)) >= 0) {
                bos.write(buffer, 0, len);
            }
            content = bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
   
}
