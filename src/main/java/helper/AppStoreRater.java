package helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.lifecycle2.ApplicationHolder;

/**
 * Sends the user to the app's page in an installed app store, for a rating.
 */
public class AppStoreRater {

    private static Intent storeIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Whether some installed app store can show the app's page.
     */
    public static boolean canRate() {
        android.app.Application app = ApplicationHolder.getApplication();
        return storeIntent(app.getPackageName()).resolveActivity(app.getPackageManager()) != null;
    }

    public static void openStore(Activity activity) {
        try {
            activity.startActivity(storeIntent(activity.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
