package app.session;

import android.content.Context;
import android.content.Intent;

import app.lifecycle2.ApplicationHolder;

/**
 * The signed-in merchant as the base screens see it.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** A tap on an in-app push popup brings the app's main screen forward. */
    public void handlePushClick() {
        Context context = ApplicationHolder.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
