/*
 * Tells whether any activity can handle an intent, querying the package manager with
 * MATCH_DEFAULT_ONLY and returning false when the app context or the intent is null.
 */
package app.util9;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import app.config4.AppContext2;

public class IntentUtils {
    public static boolean canResolveIntent(Intent intent) {
        if (AppContext2.getContext() != null && intent != null) {
            List activities = AppContext2.getContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return activities.size() > 0;
        } else {
            return false;
        }
    }
}
