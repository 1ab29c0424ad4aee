/*
 * Resolves a directory path for app files. It prefers the external cache when that is writable
 * with more than 10 MB free, and otherwise falls back to the internal files directory. Each
 * resolved path is cached in a public static field.
 */
package app.device;

import android.text.TextUtils;

import java.io.File;

/**
 * 各种路径
 */
public class StoragePaths {
    // 内部文件目录
    public static String filesDirPath;
    // 外部缓存
    public static String externalCacheDirPath;

    /**
     * Usability is re-checked on every call, so the chosen directory can switch as free space
     * changes.
     */
    public static String getFilesDirPath() {
        // 外部缓存可写且空间足够时优先使用
        if (isExternalCacheUsable()) {
            return getExternalCacheDirPath();
        } else {
            return getCachePath();
        }
    }

    public static String getExternalCacheDirPath() {
        // An empty field means not yet resolved; a null directory returns "" without caching, so
        // later calls try again.
        if (!TextUtils.isEmpty(externalCacheDirPath)) {
            return externalCacheDirPath;
        }

        File externalCacheDir = AppContextHolder.getApplication().getExternalCacheDir();
        if (externalCacheDir != null) {
            externalCacheDirPath = externalCacheDir.getAbsolutePath();
            return externalCacheDirPath;
        }
        return "";
    }

    public static String getCachePath() {
        if (!TextUtils.isEmpty(filesDirPath)) {
            return filesDirPath;
        }

        File filesDir = AppContextHolder.getApplication().getFilesDir();
        if (filesDir != null) {
            filesDirPath = filesDir.getAbsolutePath();
            return filesDirPath;
        }
        return "";
    }

    public static boolean isExternalCacheUsable() {
        boolean usable = false;
        try {
            File cacheDir = AppContextHolder.getApplication().getExternalCacheDir();
            // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes; a NullPointerException from a
            // missing context is caught and treated as unusable.
            if (cacheDir != null && cacheDir.canWrite() && cacheDir.getFreeSpace() > 10 * 1024 * 1024) {
                usable = true;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return usable;
    }

}
