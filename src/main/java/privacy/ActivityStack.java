package privacy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

import app.callback3.IntentCallback;
import app.privacy.PrivacyCore;
import permission.auth.AuthCallback;
import permission.auth.AuthManager;

/**
 * The privacy component as pages and bridges use it: permission status, a permission request and
 * the settings page, by kind of permission.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public AuthStatus checkAuthStatus(Activity activity, AuthType type) throws ApException {
        return AuthManager.checkAuthStatus(activity, type);
    }

    public void requestAuth(Context context, AuthType type, AuthCallback callback) throws ApException {
        AuthManager.requestAuth(context, type, callback);
    }

    public void openSettings(Context context, AuthType type, IntentCallback callback) throws ApException {
        PrivacyCore.requestAuthResult(context != null ? context : application, 19999, callback);
    }
}
