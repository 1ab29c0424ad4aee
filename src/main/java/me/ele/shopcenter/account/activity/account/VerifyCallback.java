/*
 * Receives the preverify result for one submitted code and holds the dialog views that this
 * request changed. Both outcomes hide the spinner and the input layout, show a result icon, and
 * post a task on the activity's handler with a 1500 ms delay. On success the message view shows
 * the server message and DismissAndProceedTask is posted. On failure an error toast appears and
 * ResetViewsTask is posted. The fields are package-visible so those two tasks can read them.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.model.AccountPreverifyModel;
import me.ele.shopcenter.account.view.PassWordLayout;
import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;

/**
 * 验证结果回调
 */
class VerifyCallback extends ResponseCallback<AccountPreverifyModel> {
    final BaseCheckIdActivity activity;
    final ProgressBar bar;
    final ImageView icon;
    final RelativeLayout layout;
    final ImageView confirmIcon;
    final TextView messageView;
    final CountDownButton countDownButton;
    final QuickDelEditView inputView;
    final PassWordLayout passwordLayout;
    final Dialog dialog;
    /**
     * Submitted code, handed to onVerified on success.
     */
    final String code;

    VerifyCallback(BaseCheckIdActivity activity, ProgressBar progressBar, ImageView returnIcon, RelativeLayout inputLayout, ImageView confirmIcon, TextView returnText, CountDownButton getCodeButton, QuickDelEditView inputEditText, PassWordLayout passWordLayout, Dialog d, String inputCode) {
        this.activity = activity;
        this.bar = progressBar;
        this.icon = returnIcon;
        this.layout = inputLayout;
        this.confirmIcon = confirmIcon;
        this.messageView = returnText;
        this.countDownButton = getCodeButton;
        this.inputView = inputEditText;
        this.passwordLayout = passWordLayout;
        this.dialog = d;
        this.code = inputCode;
    }

    @Override
    public void onFailure(final int errorCode, final String errorMessage) {
        ToastUtils.showError(errorMessage);
        bar.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        // The 1500 ms delay keeps the failure icon on screen before the inputs return; the icon is
        // set right after posting, within this same call.
        activity.handler.postDelayed(new ResetViewsTask(this), 1500L);
        icon.setImageResource(AccountResIds.AccountDrawableIds.verify_failed); // error
    }

    @Override
    public void onSuccess(final AccountPreverifyModel data) {
        bar.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        icon.setImageResource(AccountResIds.AccountDrawableIds.verify_succeeded); // ok
        // The success icon and message stay visible for 1500 ms before the dialog closes and
        // onVerified runs.
        activity.handler.postDelayed(new DismissAndProceedTask(this), 1500L);
        // Replaces the "verifying" text that submitVerifyCode put in this same view.
        messageView.setText(data.getMsg());
    }
}
