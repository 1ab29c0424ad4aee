/*
 * Maps merchant and chain-store account statuses to a yes/no "blocked" answer and, on request, to
 * the dialog explaining it. Both check methods return false for a null or unlisted status and true
 * for a blocking one. WAITING_AUDIT counts only when skipWaitingAudit is true, in which case
 * control passes to the private handle*WaitingAudit helpers. Dialogs are queued through
 * DialogManager with the Context given to the constructor, and their button listeners hand
 * rejections and waiting states on to UserSession. The *WithDialog variants are shortcuts that set
 * showDialog to true.
 */
package me.ele.shopcenter.account.dialog;

import android.content.Context;

import app.dialog2.BaseDialog;

import app.dialog2.DialogManager;

import app.store.dialog.DialogCallback;

import app.store.dialog.DialogActions;

import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;

import ui.dialog2.DialogHelper;

import session.UserSession;

public abstract class AccountVerifyDialogBase {
    
    /**
     * Optional listener told after the chain-store rejection dialog's cancel button closes it;
     * while it is null, cancel only dismisses.
     */
    private DialogCallback callback;
    /**
     * Context used to build every dialog this class creates.
     */
    private Context context;
    
    public AccountVerifyDialogBase(Context context) {
        this.context = context;
    }
    
    public final boolean checkMerchantStatusWithDialog(MerchantStatus status, boolean skipWaitingAudit) {
        return checkMerchantStatus(status, skipWaitingAudit, true);
    }
    
    /**
     * The return value means "status blocks the account" and does not depend on showDialog, so a
     * silent check gives the same answer as the dialog one; e.g. BLOCKED returns true either way,
     * and only the dialog is skipped.
     */
    public final boolean checkMerchantStatus(MerchantStatus status, boolean skipWaitingAudit, boolean showDialog) {
        if (status == null) {
            return false;
        }
        switch (status) {
            
            case UNVERIFIED:
                if (showDialog){
                    // Unverified merchants get the welcome verification prompt instead of a status
                    // dialog.
                    DialogHelper.showWelcomeVerifyDialog(context);
                }
                return true;
            case AUDIT_REJECT:
                if (showDialog){
                    DialogManager.getInstance().showOrQueue(new DialogVerifyMerchant(context, status)
                            .setConfirmListener(new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    // Confirm hands the rejection over to the session; cancel only
                                    // closes the dialog.
                                    UserSession.getInstance().handleMerchantReject();
                                }
                            }).setCancelListener(new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            }), false);
                }
                return true;
            case BLOCKED:
                if (showDialog){
                    DialogManager.getInstance().showOrQueue(new DialogVerifyMerchant(context, status).setConfirmListener(new DialogActions.ClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }), false);
                }
                return true;
            default:
                // With skipWaitingAudit false, every other status, WAITING_AUDIT included, counts
                // as not blocking; e.g. WAITING_AUDIT returns false here but true through the
                // helper when the flag is true.
                if (!skipWaitingAudit) {
                    return false;
                }
                return handleMerchantWaitingAudit(status, showDialog);
        }
    }
    
    public final boolean checkChainstoreStatusWithDialog(ChainstoreStatus status, String accountNumber, String reason, boolean skipWaitingAudit) {
        return checkChainstoreStatus(status, accountNumber, reason, skipWaitingAudit, true);
    }

    public final boolean checkChainstoreStatus(ChainstoreStatus status, String accountNumber, String reason, boolean skipWaitingAudit, boolean showDialog) {
        if (status == null) {
            return false;
        }
        switch (status) {
            // Frozen and deleted chain stores share one dialog, and no button listeners are set on
            // it here.
            case FREEZE:
            case DELETE:
                if (showDialog){
                    DialogManager.getInstance().showOrQueue(new DialogVerifyChainstore(context, status, reason).setAccountNumber(accountNumber), true);
                }
                return true;
            case AUDIT_REJECT:
                if (showDialog){
                    DialogManager.getInstance().showOrQueue(new DialogVerifyChainstore(context, status, reason)
                            .setAccountNumber(accountNumber)
                            .setCancelListener(new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    dialog.dismiss();
                                    if (callback != null) {
                                        callback.onConfirm();
                                    }
                                }
                            })
                            .setConfirmListener(new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    // Confirm passes the rejected account number to the session
                                    // before closing the dialog.
                                    UserSession.getInstance().handleChainstoreReject(accountNumber);
                                    dialog.dismiss();
                                }
                            }), true);
                }
                return true;
            
            default:
                if (!skipWaitingAudit) {
                    return false;
                }
                return handleChainstoreWaitingAudit(status, accountNumber, reason, showDialog);
        }
        
    }
    
    private boolean handleMerchantWaitingAudit(MerchantStatus status, boolean showDialog) {
        if (status == null) {
            return false;
        }
        switch (status) {
            
            case WAITING_AUDIT:
                if (showDialog){
                    DialogManager.getInstance().showOrQueue(new DialogVerifyMerchant(context, status).setConfirmListener(new DialogActions.ClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }), false);
                }
                return true;
            default:
                // Only WAITING_AUDIT is handled here, so any other status that reaches this switch
                // is reported as not blocking.
                return false;
        }
    }
    
    private boolean handleChainstoreWaitingAudit(ChainstoreStatus status, String accountNumber, String reason, boolean showDialog) {
        if (status == null) {
            return false;
        }
        switch (status) {
            
            case WAITING_AUDIT:
                if (showDialog){
                    DialogManager.getInstance().showOrQueue(new DialogVerifyChainstore(context, status, reason)
                            .setAccountNumber(accountNumber)
                            .setConfirmListener(new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelListener(new DialogActions.ClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    dialog.dismiss();
                                    // Unlike confirm, cancel also notifies the session of the
                                    // waiting state after closing.
                                    UserSession.getInstance().handleChainstoreWaiting();
                                }
                            }), true);
                }
                return true;
            default:
                return false;
        }
    }
}
