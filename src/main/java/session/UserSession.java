package session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.lifecycle2.ApplicationHolder;
import app.merchant.api.MerchantApi;
import app.route2.ServiceProvider;
import bizapi.AccountService;
import okhttp3.Callback;

/**
 * The signed-in merchant's entry points used across screens.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static AccountService account() {
        return ServiceProvider.getImplementation(AccountService.class);
    }

    public static VerifyNavigator getVerifyNavigator() {
        return ServiceProvider.getImplementation(VerifyNavigator.class);
    }

    /** The reward activity offered for verifying the merchant at that place. */
    public void requestVerifyActivity(String longitude, String latitude, Callback callback) {
        MerchantApi.queryVerifyActivity(longitude, latitude, callback);
    }

    /** Opens merchant verification (route lpd://merchantCa). */
    public void startMerchantVerify() {
        Context context = ApplicationHolder.getApplication();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("lpd://merchantCa"));
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("UserSession", "startMerchantVerify", e);
        }
    }
}
