/*
 * Handles the server's answer to a submitted verification code and drives the code dialog's status
 * display. It keeps every widget passed in, plus the dialog and the code, in package-private
 * fields so that RestoreInputRunnable and DismissAndNextRunnable can read them later. Both
 * outcomes hide the progress bar and loading layout and show the status icon. Each then schedules
 * a follow-up 1500 ms later on the activity's delayHandler: a failure restores input, and a
 * success closes the dialog and reports the code.
 */
package me.ele.shopcenter.account.activity.account;

import app.toast.ToastHelper;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DrawableIds;

import app.http.HttpCallBack;

import me.ele.shopcenter.account.model.AccountPreverifyModel;
import me.ele.shopcenter.account.view.PassWordLayout;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PreverifyCallback extends HttpCallBack<AccountPreverifyModel> {
    final VerifyCodeActivity activity;
    final ProgressBar progressBar;
    final ImageView statusIcon;
    final RelativeLayout loadingLayout;
    final ImageView confirmIcon;
    final TextView statusText;
    final CountDownButton countDownButton;
    /**
     * May be null; the activity's dialog path passes null here, and RestoreInputRunnable checks
     * for it.
     */
    final QuickDelEditView codeInput;
    final PassWordLayout passwordLayout;
    final Dialog dialog;
    final String code;

    PreverifyCallback(VerifyCodeActivity activity, ProgressBar progressBar, ImageView statusIcon, RelativeLayout loadingLayout, ImageView confirmIcon, TextView statusText, CountDownButton countDownButton, QuickDelEditView codeInput, PassWordLayout passwordLayout, Dialog dialog, String code) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.statusIcon = statusIcon;
        this.loadingLayout = loadingLayout;
        this.confirmIcon = confirmIcon;
        this.statusText = statusText;
        this.countDownButton = countDownButton;
        this.codeInput = codeInput;
        this.passwordLayout = passwordLayout;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void handleError(int resultCode, String content) {
        ToastHelper.showCenteredLong(content);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // The icon is set after posting, but the post runs only 1.5 s later, so the fail icon
        // shows first.
        activity.delayHandler.postDelayed(new RestoreInputRunnable(this), 1500L);
        statusIcon.setImageResource(DrawableIds.st_ic_logout_fail);
    }

    @Override
    public void onSuccess(AccountPreverifyModel model) {
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        statusIcon.setImageResource(DrawableIds.st_ic_logout_success);
        activity.delayHandler.postDelayed(new DismissAndNextRunnable(this), 1500L);
        // Replaces the validating text with the server's message for the 1.5 s before dismissal.
        statusText.setText(model.getMsg());
    }
}
