package me.ele.im.base.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或文件夹的大小
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    private FileSizeUtil() {
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static File fileOf(String path) {
        if (path == null) {
            return null;
        }
        return new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }

    /** The size of the file or folder at path in the unit sizeType (SIZETYPE_B ... SIZETYPE_GB). */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = sizeOf(fileOf(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    /** The size of the file or folder at path, written in the largest fitting unit ("1.5MB"). */
    public static String getAutoFileOrFilesSize(String path) {
        long size = sizeOf(fileOf(path));
        DecimalFormat format = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return format.format((double) size) + "B";
        } else if (size < 1048576) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return format.format(size / 1048576d) + "MB";
        }
        return format.format(size / 1073741824d) + "GB";
    }
}
