package app.navigation;

import android.app.Activity;
import android.os.Bundle;

import app.lifecycle2.ForegroundActivityTracker;
import me.ele.shopcenter.sendorder.activity.PTWVEBaiLoginActivity;
import me.ele.shopcenter.sendorder.activity.PTWVElemeLoginActivity;

/**
 * Opens the logins with a store account of a partner platform.
 */
public class LoginNavigator {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    /** The platform's store login; type 1 logs in with the store account. */
    public void startShopLogin(int loginType, String loginId) {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            PTWVElemeLoginActivity.start(top, 0, loginType, loginId, new Bundle());
        }
    }

    /** The retail platform's store login. */
    public void startNewShopLogin(boolean isLogin, String token) {
        Activity top = ForegroundActivityTracker.getTopActivity();
        if (top != null) {
            PTWVEBaiLoginActivity.launchBind(top, 0, isLogin, token);
        }
    }
}
