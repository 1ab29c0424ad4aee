package app.login;

import android.content.Context;

/**
 * The login state as the shared modules see it.
 */
public interface LoginService {

    void onLoginExpired();

    void refreshLogin(Context context);

    boolean isLogin();
}
