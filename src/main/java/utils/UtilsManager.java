package utils;

import android.content.Context;

/**
 * Sets up the dynamic module's shared helpers once per process.
 */
public final class UtilsManager {

    private static volatile UtilsManager instance;

    private final Context context;
    private volatile boolean initialized;

    private UtilsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UtilsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UtilsManager.class) {
                if (instance == null) {
                    instance = new UtilsManager(context);
                }
            }
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
