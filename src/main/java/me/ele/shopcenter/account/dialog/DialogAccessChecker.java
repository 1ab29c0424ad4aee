/*
 * Runs a first-launch check on login, account verification and store state, and can queue a prompt
 * dialog through the dialog manager or the inherited status helpers. checkVerifyDialog tries the
 * account check before the store check. It clears the first-launch flag as soon as one of them
 * returns true. The store check is skipped when the account check has already returned true.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import app.dialog2.DialogManager;

import app.store.dialog.AddStoreDialog;
import app.store.dialog.StoreErrorDialog;

import merchant.account.AccountCache;

import session.UserSession;

import storage.UserPreferences;

/**
 * 检查账号与门店认证状态，必要时弹出提示弹窗
 */
public class DialogAccessChecker extends AccountVerifyDialogBase {


    public DialogAccessChecker(Context context) {
        super(context);
    }

    /**
     * Returns true only on first launch after a check returned true; if both return false the flag
     * stays set and the checks run again next time.
     */
    public boolean checkVerifyDialog(Context context) {
        if (UserPreferences.getInstance().isFirst()) {
            if (checkAccountState()) {
                UserPreferences.getInstance().setFirst(false);
                return true;
            }
            if (checkChainstoreState(context)) {
                UserPreferences.getInstance().setFirst(false);
                return true;
            }
        }
        return false;
    }

    public boolean checkAccountState() {
        // A logged-out user counts as handled: true is returned with no dialog.
        if (!UserSession.getInstance().isLogin()) {
            return true;
        }

        return checkMerchantStatusWithDialog(AccountCache.getInstance().getVerifyStatus(), false);
    }

    public boolean checkChainstoreState(Context context) {
        if (!UserSession.getInstance().isLogin()) {
            return true;
        }

        // No store info and zero stores asks the user to add a store; no store info with one or
        // more stores shows the store error dialog instead.
        if (!AccountCache.getInstance().hasChainstoreInfo() && AccountCache.getInstance().getShopNum() < 1) {
            DialogManager.getInstance().showOrQueue(new AddStoreDialog(context), true);
            return true;
        }
        if (!AccountCache.getInstance().hasChainstoreInfo()) {
            DialogManager.getInstance().showOrQueue(new StoreErrorDialog(context), true);
            return true;
        }

        return checkChainstoreStatusWithDialog(AccountCache.getInstance().getChainstoreStatus(),
                UserSession.getInstance().getMobile(), AccountCache.getInstance().getDisplayName(), false);

    }
}
