/*
 * Base for event reporting tied to the application context through attach. NOOP is a shared
 * instance whose three methods do nothing, for use where no real tracker is set.
 */
package app.strategy2;

import android.content.Context;

import callback.RegisterCallback;

public abstract class Tracker {
    public static Tracker NOOP = new Tracker() {
        @Override
        public void logEvent(String eventName) {

        }

        @Override
        public void report(RegisterCallback callback) {

        }

        @Override
        public void logWarning(String eventName) {

        }
    };
    protected Context context;

    public void attach(Context context) {
        // Keeping the application context rather than the one passed in avoids holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    @Deprecated
    public abstract void logEvent(String eventName);
    public abstract void report(RegisterCallback callback);
    @Deprecated
    public abstract void logWarning(String eventName);
}
