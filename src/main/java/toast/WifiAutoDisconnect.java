package toast;

import android.app.Activity;

/**
 * The dialog helper a loading controller keeps for its activity.
 */
public class WifiAutoDisconnect {

    private final Activity activity;

    public WifiAutoDisconnect(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
