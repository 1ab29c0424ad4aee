package app.compress;

import android.content.Context;

/**
 * Holds the application context the log packers work with.
 */
public class CompressManager {

    private static final CompressManager INSTANCE = new CompressManager();

    private Context context;

    public static CompressManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
