package app.session;

import android.content.Context;
import android.content.Intent;

import app.lifecycle2.ApplicationHolder;
import merchant.account.AccountCache;

/**
 * The signed-in merchant as the base screens see it.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The signed-in merchant's id as text, "0" before one is known. */
    public String getMerchantId() {
        return String.valueOf(AccountCache.getInstance().getMerchantId2());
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
