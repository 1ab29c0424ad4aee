/*
 * Resolves file names to resource ids in the app's raw folder, returning -1 for empty input. The
 * by-name variant also strips an extension and returns -1 if any exception is caught.
 */
package helmet.util;

import android.content.Context;
import android.text.TextUtils;

import com.socks.library.KLog;

/**
 * Raw 资源管理
 */
public class RawResourceHelper {
    /**
     * 从raw下获取资源
     */
    public static int getRawResId(Context context, String file) {

        if (TextUtils.isEmpty(file)) {
            return -1;
        }
        // getIdentifier yields 0 when no raw resource matches, so callers can get either 0 or -1
        // for a name that resolves to nothing.
        return context.getResources().getIdentifier(file, "raw", context.getPackageName());
    }

    /**
     * 根据name获取raw的id，name中带扩展名时去掉扩展名
     */
    public static int getRawResIdByName(Context context, String name) {
        try {
            if (TextUtils.isEmpty(name) || context == null) {
                return -1;
            }

            // Keeps only the text before the first dot, e.g. "alert.mp3" becomes "alert" and
            // "a.b.mp3" becomes "a".
            if (name.contains(".")) {
                String[] strings = name.split("\\.");
                name = strings[0];
            }
            return context.getResources().getIdentifier(name, "raw", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("HBVoiceActions", "getRawResByName e = " + e.getMessage());
        }
        return -1;
    }
}
