/*
 * Decides whether the user must first be guided through account verification, showing the matching
 * dialog when so. shouldShowGuide checks merchant state first and stops at the first check that
 * returns true. Both checks treat a logged-out session as needing the guide.
 */
package app.account;

import android.content.Context;

import app.dialog2.DialogManager;
import session.UserSession;
import app.store.dialog.AddStoreDialog;
import app.store.dialog.StoreErrorDialog;
import me.ele.shopcenter.account.dialog.AccountVerifyDialogBase;
import merchant.account.AccountCache;

public class VerifyGuideDialog extends AccountVerifyDialogBase {
    public VerifyGuideDialog(Context context) {
        super(context);
    }

    public boolean shouldShowGuide(Context context) {
        if (checkAccountState()) return true;
        if (checkVerifyStatus(context)) return true;
        return false;
    }

    /**
     * Passes the cached merchant verify status to the base class check.
     */
    public boolean checkAccountState() {
        if (!UserSession.getInstance().isLoggedIn()) return true;
        return checkMerchantStatusWithDialog(AccountCache.getInstance().getVerifyStatus(), true);
    }

    public boolean checkVerifyStatus(Context context) {
        if (!UserSession.getInstance().isLoggedIn()) return true;

        // With no chain store info and fewer than one shop, the add-store dialog is shown or
        // queued. With no chain store info but at least one shop, the store error dialog is used
        // instead.
        if (!AccountCache.getInstance().hasChainstoreInfo()
                && AccountCache.getInstance().getShopNum() < 1) {
            DialogManager.getInstance()
                    .showOrQueue(
                            new AddStoreDialog(context),
                            true);
            return true;
        } else {
            if (!AccountCache.getInstance().hasChainstoreInfo()) {
                DialogManager.getInstance()
                        .showOrQueue(
                                new StoreErrorDialog(context),
                                true);
                return true;
            }
        }

        // Reached only when chain store info exists. The cached status, id and display name go to
        // the base class check.
        return checkChainstoreStatusWithDialog(
                AccountCache.getInstance().getChainstoreStatus(),
                AccountCache.getInstance().getChainstoreId(),
                AccountCache.getInstance().getDisplayName(),
                true);
    }
}
