package app.util5;

import android.content.Context;

/**
 * 路径工具类
 */
public final class PathUtils2 {

    /**
     * 获取文件存储的路径
     *
     * @param context 调用类的上下文
     * @return files路径
     */
    public static String getFilesPath(final Context context) {
        // Returns the absolute path of the app's private files directory as a String.
        return context.getFilesDir().getPath();
    }

    /**
     * 获取代码缓存的路径
     *
     * @param context 调用类的上下文
     * @return code cache路径
     */
    public static String getCodeCachePath(final Context context) {
        // getCodeCacheDir exists only from API level 21, so older platforms fail here with
        // NoSuchMethodError.
        return context.getCodeCacheDir().getPath();
    }

}
