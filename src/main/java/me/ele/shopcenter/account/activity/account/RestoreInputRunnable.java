/*
 * Returns the code dialog to its input state after a failed check. It re-enables confirm, shows
 * the loading layout again, hides the status icon and text, and resets the countdown. It then
 * brings back whichever input the dialog holds, either through the soft keyboard or by clicking
 * the password layout.
 */
package me.ele.shopcenter.account.activity.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class RestoreInputRunnable implements Runnable {
    final PreverifyCallback callback;

    @Override
    public void run() {
        callback.confirmIcon.setEnabled(true);
        callback.loadingLayout.setVisibility(View.VISIBLE);
        callback.statusIcon.setVisibility(View.INVISIBLE);
        callback.statusText.setVisibility(View.GONE);
        // These three widgets are treated as optional, so each is null-checked before use.
        if (callback.countDownButton != null) {
            callback.countDownButton.reset();
        }
        if (callback.codeInput != null) {
            InputMethodManager imm = (InputMethodManager) callback.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(callback.codeInput, 0);
        }
        if (callback.passwordLayout != null) {
            callback.passwordLayout.performClick();
        }
    }

    RestoreInputRunnable(PreverifyCallback callback) {
        this.callback = callback;
    }
}
