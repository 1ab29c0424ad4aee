package me.ele.im.base.utils;

import java.util.Locale;

/**
 * 按文件扩展名判断媒体类型
 */
public class MediaFileUtil {
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "mkv", "mov", "avi", "webm", "m4v", "ts"};

    private MediaFileUtil() {
    }

    private static boolean hasExtension(String path, String[] types) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (type.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImageFileType(String path) {
        return hasExtension(path, IMAGE_TYPES);
    }

    public static boolean isVideoFileType(String path) {
        return hasExtension(path, VIDEO_TYPES);
    }
}
