/*
 * Picks and creates the file a download is written to. External storage is used when write
 * permission is granted and the media is mounted; otherwise the app's cache dir is used, but only
 * if allowed. The external folder name is random but saved in SharedPreferences, so every run uses
 * the same folder.
 */
package app.download2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import compat.ContextColors;

public class FileUtils2 {

    public static boolean hasExternalStorage(Context context) {
        return ContextColors.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * True only when the file sits directly in the cache dir, not in a subfolder of it.
     */
    public static boolean isInCacheDir(Context context, File file) {
        return file.getParent() != null && file.getParentFile().equals(getInternalDir(context));
    }

    private static String dirName;
    
    @SuppressLint("SetWorldReadable")
    public static DownloadInfo createDownloadFile(Context context, String url, boolean useInternal) throws IOException {
        // Example: a URL ending in /app.apk gives imf_upgrade_app.apk, and one ending in / gives
        // imf_upgrade_ plus a random UUID.
        String name = url.substring(url.lastIndexOf('/') + 1);
        name = "imf_upgrade_" + (name.length() == 0 ? UUID.randomUUID().toString() : name);
        File parent;
        boolean internal = false;
        if (hasExternalStorage(context)) {
            parent = getExternalDir(context);
        } else if (useInternal) {
            parent = getInternalDir(context);
            internal = true;
        } else {
            throw new IOException("can't use external and internal storage");
        }

        File file;
        try {
            file = new File(parent, name);
            // Internal files are created first and made readable by everyone, not just the owner.
            if (internal) {
                file.createNewFile();
                file.setReadable(true, false);
            }
            // rws writes content and metadata to storage on every write; part is false, so a file
            // opened here always starts fresh.
            return DownloadInfo.open(file, "rws", false);
        } catch (IOException ex) {
            // An external file that fails to open is retried in the cache dir when internal use is
            // allowed; otherwise the error is rethrown.
            if (!internal && useInternal) {
                File internalDir = getInternalDir(context);
                file = new File(internalDir, name);
                file.createNewFile();
                file.setReadable(true, false);
                return DownloadInfo.open(file, "rws", false);
            } else {
                throw ex;
            }
        }
    }

    /**
     * synchronized so that concurrent first calls agree on one name, which is then cached in
     * dirName.
     */
    private static synchronized String getDirName(Context context) {
        if (dirName == null) {
            SharedPreferences prefs = getPrefs(context);
            dirName = prefs.getString("shallow_dir_name", null);
            if (dirName == null) {
                dirName = UUID.randomUUID().toString() + "_upgrade_manager";
                prefs.edit().putString("shallow_dir_name", dirName).apply();
            }
        }
        return dirName;
    }

    public static File getExternalDir(Context context) {
        File file = context.getExternalFilesDir(getDirName(context));
        // getExternalFilesDir can return null when storage is unavailable; the path is then built
        // under the storage root and the package name.
        if (file == null) {
            File storage = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            file = new File(storage, getDirName(context));
        }
        // A plain file at that path is deleted so that mkdirs can create the folder.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        file.mkdirs();
        return file;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
        }
    }

    public static File getInternalDir(Context context) {
        return context.getCacheDir();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_upgrade_manager", Context.MODE_PRIVATE);
    }
}
