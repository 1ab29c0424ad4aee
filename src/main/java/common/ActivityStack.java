package common;

import android.content.Context;

/**
 * The speech and push parts keep the application context here when they start, so that nothing
 * of theirs holds an activity.
 */
public final class ActivityStack {
    private static Context context;

    private ActivityStack() {
    }

    public static synchronized void init(Context context) {
        if (ActivityStack.context == null) {
            ActivityStack.context = context.getApplicationContext();
        }
    }
}
