package com.baidu.waimai.rider.base.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** File and storage helpers of the rider screens; sizes are in megabytes. */
public class IOUtil {

    /** The app's cache folder, ending with a separator, so a file name can be appended. */
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isSDCardExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getSDFreeSize() {
        return freeSize(Environment.getExternalStorageDirectory());
    }

    public static long getSDAllSize() {
        return allSize(Environment.getExternalStorageDirectory());
    }

    public static long getDataFreeSize(Context context) {
        return freeSize(context.getFilesDir());
    }

    public static long getDataAllSize(Context context) {
        return allSize(context.getFilesDir());
    }

    private static long freeSize(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }

    private static long allSize(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }
}
