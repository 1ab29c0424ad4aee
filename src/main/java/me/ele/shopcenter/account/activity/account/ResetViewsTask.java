/*
 * Posted by VerifyCallback 1500 ms after a failed check to return the dialog to input mode. It
 * re-enables confirm, shows the input layout again and hides the result icon and message. It then
 * resets the count-down button, shows the keyboard for the input field and clicks the password
 * layout, each only if that view was supplied.
 */
package me.ele.shopcenter.account.activity.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 验证失败时重置界面
 */
class ResetViewsTask implements Runnable {

    final VerifyCallback verifyCallback;

    ResetViewsTask(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void run() {
        verifyCallback.confirmIcon.setEnabled(true);
        verifyCallback.layout.setVisibility(View.VISIBLE);
        verifyCallback.icon.setVisibility(View.INVISIBLE);
        verifyCallback.messageView.setVisibility(View.GONE);
        // Each optional view is null-checked; BaseCheckIdActivity always supplies a null input
        // field, so the keyboard step is skipped on that path.
        if (verifyCallback.countDownButton != null) {
            verifyCallback.countDownButton.reset();
        }
        if (verifyCallback.inputView != null) {
            InputMethodManager imm = (InputMethodManager) verifyCallback.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(verifyCallback.inputView, 0);
        }
        if (verifyCallback.passwordLayout != null) {
            // Triggers the password layout's own click handling, whatever listener it has.
            verifyCallback.passwordLayout.performClick();
        }
    }
}
