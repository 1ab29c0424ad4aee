/*
 * Dialog that decides whether it should appear: always for a logged-out user, and otherwise as
 * checkMerchantStatusWithDialog judges the cached merchant verify status.
 */
package app.account;

import android.content.Context;

import merchant.account.AccountCache;
import me.ele.shopcenter.accountservice.model.MerchantStatus;

import me.ele.shopcenter.account.dialog.AccountVerifyDialogBase;

import session.UserSession;

public class PrivacyDialog extends AccountVerifyDialogBase {
    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * The context argument is not used, and the result is simply shouldShow's.
     */
    public boolean canShow(Context context) {
        if (this.shouldShow()) {
            return true;
        }
        return false;
    }

    public boolean shouldShow() {
        boolean hasLogined = UserSession.account().isLoggedIn();
        if (!hasLogined) {
            return true;
        }
        MerchantStatus verifyState = AccountCache.getInstance().getVerifyStatus();
        return checkMerchantStatusWithDialog(verifyState, true);
    }
}
