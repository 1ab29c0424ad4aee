package app.bootstrap;

import android.content.Context;

import java.io.File;

import velvetro.core.ApfConfig;

/**
 * Makes the analytics cache folders before the first log is written.
 */
public class StorageInitializer {

    public static void init(Context context) {
        for (String dir : new String[]{ApfConfig.getFileCacheDir(), ApfConfig.getFileDeleteCacheDir()}) {
            if (dir != null) {
                new File(dir).mkdirs();
            }
        }
    }
}
