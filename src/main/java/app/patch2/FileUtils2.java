/*
 * Small file helpers: one takes the last segment of a slash-separated path, the other replaces a
 * file by renaming another onto it.
 */
package app.patch2;

import java.io.File;

import logging.Logger2;

public class FileUtils2 {
    public static String getFileName(String str) {
        int lastIndexOf = str.lastIndexOf("/");
        // For example, "lib/arm64-v8a/libx.so" gives "libx.so". A name with no slash, or one
        // ending in a slash, comes back unchanged.
        if (lastIndexOf != -1 && str.length() > lastIndexOf + 1) {
            return str.substring(lastIndexOf + 1);
        }
        return str;
    }

    public static void moveFile(File sourceFile, File targetFile) {
        try {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            sourceFile.renameTo(targetFile);
        } catch (Throwable th) {
            Logger2.e(th);
        }
    }
}
