package me.ele.im.base.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    private FileUtils() {
    }

    /** Creates the folder and its parents when missing; whether it exists afterwards. */
    public static boolean createDir(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
