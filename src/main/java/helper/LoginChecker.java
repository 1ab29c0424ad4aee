package helper;

import android.app.Activity;
import android.content.Intent;

import app.session2.SessionManager;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;

/**
 * Guards the parts of the home screen that need a signed-in user.
 */
public class LoginChecker {

    /**
     * Returns true, after opening the login screen, when nobody is signed in.
     */
    public static boolean needLogin(Activity activity) {
        if (SessionManager.getInstance().isLoggedIn()) {
            return false;
        }
        activity.startActivity(new Intent(activity, PTLoginTypeSelectActivity.class));
        return true;
    }
}
