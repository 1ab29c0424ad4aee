/*
 * Handles an expired login by clearing the session and returning the user to the login-type
 * selection screen, and answers login-state queries from a stored flag. The expiry path runs in a
 * fixed order: show a toast, trim the activity stack, reset the session, then launch the selection
 * screen.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import javax.inject.Singleton;

import me.ele.omniknight.annotation.Implementation;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;

import app.lifecycle2.LoginConfig;
import app.config4.AppContext2;
import app.util10.ActivityStack;
import app.util10.ToastUtil;

import app.login.LoginService;
import session.UserSession;

@Implementation
@Singleton
public class LoginServiceImpl implements LoginService {

    @Override
    public void onLoginExpired() {
        ToastUtil.showToast("用户未登录，请重新登录账号！");
        // If the selection screen is already in the stack, it is kept and every other activity is
        // finished, so the user lands on the existing instance. Otherwise the whole stack is
        // closed before a new one is started.
        Activity activity = ActivityStack.getInstance().findActivity(PTLoginTypeSelectActivity.class);
        if (activity == null) {
            ActivityStack.getInstance().finishAll();
        } else {
            ActivityStack.getInstance().finishOthers(activity);
        }
        // Both the stored login info and the logged-in flag are reset before the selection screen
        // is launched.
        UserSession.getInstance().clearLoginInfo();
        UserSession.getInstance().setLoggedIn(false);
        Context context = AppContext2.getContext();
        Intent intent = new Intent(context, PTLoginTypeSelectActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void refreshLogin(Context context) {
        UserSession.getInstance().refresh();
    }

    @Override
    public boolean isLogin() {
        // Reads the flag kept in LoginConfig rather than asking UserSession.
        return LoginConfig.isLoginFlag();
    }
}
