package wrapper;

import android.app.Activity;

/**
 * Holds one page for the parts that act on it later.
 */
public class ActivityWrapper {

    private final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }
}
