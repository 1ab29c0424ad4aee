/*
 * Closes the verification dialog, then hands the entered code to the activity's onVerifySuccess,
 * after a successful check.
 */
package me.ele.shopcenter.account.activity.account;

public class DismissAndNextRunnable implements Runnable {
    final PreverifyCallback callback;

    @Override
    public void run() {
        callback.dialog.dismiss();
        callback.activity.onVerifySuccess(callback.code);
    }

    DismissAndNextRunnable(PreverifyCallback callback) {
        this.callback = callback;
    }
}
