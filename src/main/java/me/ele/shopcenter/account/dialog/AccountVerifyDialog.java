/*
 * Decides whether the current account is blocked from normal use, checking the merchant
 * verification state first and then the chain-store state, both read from AccountCache. Each check
 * returns true when it finds a blocking condition, and depending on a flag it either shows the
 * matching dialog through DialogManager or stays silent. The public entry points differ only in
 * that flag and in which checks they chain. A logged-out session always counts as blocked.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import app.lifecycle2.ApplicationHolder;

import app.dialog2.DialogManager;

import app.store.dialog.AddStoreDialog;

import app.store.dialog.StoreErrorDialog;

import merchant.account.AccountCache;

import session.UserSession;

public class AccountVerifyDialog extends AccountVerifyDialogBase {

    public AccountVerifyDialog(Context context) {
        super(context);
    }

    public boolean checkMerchantAccountWithDialog() {
        return checkMerchantAccount(true);
    }

    public boolean checkChainstoreAccountWithDialog(Context context) {
        return checkChainstoreAccount(context, true);
    }

    /**
     * 检测账号信息，包括
     * 1. 基础账号信息、
     * 2. 连锁门店信息
     *
     * @param context
     * @return 是否进行了处理
     */
    public boolean checkAccountWithDialog(Context context) {
        // Merchant first; the chain-store check runs only when the merchant status raised nothing,
        // so one call never stacks dialogs from both checks.
        if (checkMerchantAccountWithDialog()) return true;
        if (checkChainstoreAccountWithDialog(context)) return true;
        return false;
    }

    /**
     * 有异常情况则返回true，不弹窗
     */
    public boolean isRestrictedAccount() {
        if (checkMerchantAccount(false)) {
            return true;
        }
        // No dialog is shown on this path, so the application context is enough to satisfy the
        // Context parameter.
        if (checkChainstoreAccount(ApplicationHolder.getApplication(), false)) {
            return true;
        }
        return false;
    }


    /**
     * 连锁门店
     *
     * @param context
     */
    public boolean checkChainstoreAccount(Context context, boolean showDialog) {
        if (!UserSession.getInstance().isLogin()) {
            return true;
        }

        // Two separate failures: no chain-store info with zero shops offers adding a store, while
        // no info with one or more shops shows a store error; e.g. shopNum 0 leads to
        // AddStoreDialog, shopNum 2 to StoreErrorDialog.
        if (!AccountCache.getInstance().hasChainstoreInfo() && AccountCache.getInstance().getShopNum() < 1) {
            // 没有连锁门店信息且门店数量为0
            if (showDialog) {
                DialogManager.getInstance().showOrQueue(new AddStoreDialog(context), true);
            }
            return true;
        }
        if (!AccountCache.getInstance().hasChainstoreInfo()) {
            // 没有连锁门店信息
            if (showDialog) {
                DialogManager.getInstance().showOrQueue(new StoreErrorDialog(context), true);
            }
            return true;
        }
        // The chain-store id is passed as the account number and the display name as the reason,
        // and true makes the WAITING_AUDIT status count as blocking.
        return checkChainstoreStatus(AccountCache.getInstance().getChainstoreStatus(),
                AccountCache.getInstance().getChainstoreId(),
                AccountCache.getInstance().getDisplayName(), true, showDialog);
    }

    /**
     * 普通账号
     */
    public boolean checkMerchantAccount(boolean showDialog) {
        if (!UserSession.getInstance().isLogin()) {
            return true;
        }

        // true makes the merchant WAITING_AUDIT status count as blocking as well.
        return checkMerchantStatus(AccountCache.getInstance().getVerifyStatus(), true, showDialog);
    }
}
