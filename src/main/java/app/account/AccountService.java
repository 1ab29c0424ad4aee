package app.account;

import android.content.Context;

/**
 * The signed-in account as the session manager drives it.
 */
public interface AccountService {

    boolean isLogin();

    /** Reloads the account after the login state changed. */
    void refresh(Context context);

    void logout();
}
