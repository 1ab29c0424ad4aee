package safemodefix;

import android.app.Activity;

/**
 * The app's set-up for the safe-mode screen, run before its layout is inflated.
 */
public interface ActivityHook {

    void onCreate(Activity activity);
}
