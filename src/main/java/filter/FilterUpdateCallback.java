package filter;

import android.content.Context;

import app.util.OnlineConfig;

/**
 * Keeps the hybrid url filters in step with the online config: attached to the app at start,
 * refreshed once the core is set up, then listening.
 */
public class FilterUpdateCallback {

    private static final FilterUpdateCallback INSTANCE = new FilterUpdateCallback();

    private Context context;
    private boolean listening;
    private int refreshCount;

    public static FilterUpdateCallback getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public synchronized void refresh() {
        OnlineConfig.refresh();
        refreshCount++;
    }

    /** From now on the filters follow the online config. */
    public synchronized void startListening(Context ctx) {
        if (context == null) {
            attach(ctx);
        }
        listening = true;
    }

    public synchronized boolean isListening() {
        return listening;
    }

    public synchronized int getRefreshCount() {
        return refreshCount;
    }
}
