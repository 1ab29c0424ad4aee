/*
 * Copies the content behind a Uri into a new tmp_<millis>.jpg file in the app cache and returns
 * that file's absolute path. copyUriToFile does the byte copy and rethrows any failure;
 * getPrivatePath catches it, logs it and returns an empty string.
 */
package app.util11;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.config4.AppContext2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.ele.util.IOUtils;

public class FileUtils2 {
    public static String getPrivatePath(Uri uri) {
        try {
            Context context = AppContext2.getContext();
            String fileName = "tmp_" + System.currentTimeMillis() + ".jpg";
            File cacheDir = context.getExternalCacheDir();
            // Falls back to the internal cache when external storage is unavailable.
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            File targetFile = new File(cacheDir.getAbsolutePath(), fileName);
            copyUriToFile(context, uri, targetFile);
            return targetFile.getAbsolutePath();
        } catch (Throwable e) {
            Log.e("FileUtils", "getPrivatePath", e);
        }
        return "";
    }

    private static void copyUriToFile(Context context, Uri uri, File targetFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(targetFile);
            // Copies in 2048-byte chunks until read returns 0 or less. Both streams are closed in
            // finally, whether or not the copy succeeds.
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Throwable e) {
            Log.e("FileUtils", "copyFileToDest", e);
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }
}
