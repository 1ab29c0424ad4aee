/*
 * Runs a two-step password change on one screen for the shop's bound phone. The captcha step sends
 * an SMS code and checks it through AccountApi; success switches the screen to the password step,
 * whose commit calls changePassword and finishes the activity. The active step is read from the
 * captcha layout's visibility, and only showCaptchaStep and showPasswordStep change it. Each
 * request type keeps its latest Subscription in its own field, so a repeat request cancels the
 * earlier one before registering the new one with the base class. The image-captcha dialog and its
 * helper are created lazily and reused.
 */
package me.ele.shopcenter.ui.userCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.ui.widget.CaptchaLayout;
import me.ele.shopcenter.ui.widget.ImageCaptchaDialog;
import me.ele.shopcenter.ui.widget.PasswordLayout;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.util.CaptchaDialogHelper;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ParamsBuilder;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {

    @Bind(R.id.captcha)
    CaptchaLayout captcha;
    @Bind(R.id.password)
    PasswordLayout password;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.commit)
    ProgressButton commit;
    /**
     * Created on the first image-captcha request and reused afterwards; released in onDestroy only
     * if it was ever created.
     */
    CaptchaDialogHelper captchaHelper;
    /**
     * Built once; later requests dismiss and show this same instance, so its listeners keep the
     * phone value captured when it was first built.
     */
    private ImageCaptchaDialog captchaDialog;
    /**
     * Each field holds the latest subscription of one request type and is replaced when that
     * request is made again.
     */
    private Subscription sendCaptchaSubscription;
    private Subscription verifyCaptchaSubscription;
    private Subscription changePasswordSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These callbacks route widget events into this activity; text changes in either widget
        // drive commit's enabled state through isValidInput.
        captcha.setSendCaptchaListener(() -> sendCaptcha());
        captcha.setOnCaptchaTextChangedListener(s -> onCaptchaTextChanged(s));
        captcha.setClearCaptchaOnclickListener(() -> clearCaptchaInput());
        password.setOnPwdTextChangedListener(s -> onPasswordTextChanged(s));
        password.setClearPwdOnclickListener(v -> clearPasswordInput());
        // The screen always opens on the captcha step.
        showCaptchaStep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("534").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking a dialog window attached to a destroyed activity.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        if (captchaHelper != null) {
            captchaHelper.release();
        }
    }

    private void showCaptchaStep() {
        // The binding phone is masked before display.
        tip.setText("可发送短信验证码至手机号" + PhoneUtils.mask(3, 4, AppSession.getShop().getBindingPhone()) + "，" +
                "\n通过验证后可修改密码");
        captcha.setVisibility(View.VISIBLE);
        password.setVisibility(View.GONE);
        captcha.setTvCountDown("发送验证码");
        commit.setText("下一步");
        // Commit stays disabled until the typed captcha passes isValidInput.
        commit.setEnabled(false);
    }

    private void showPasswordStep() {
        tip.setText("输入新的密码，修改密码后可通过" + "\n手机号和新密码进行登录");
        captcha.setVisibility(View.GONE);
        password.setVisibility(View.VISIBLE);
        password.setPwdHint(getString(R.string.hint_input_new_password));
        commit.setText("确定");
        // Commit is disabled again because the captcha text that enabled it no longer applies;
        // focus then moves to the new-password input.
        commit.setEnabled(false);
        password.requestInputFocus();
    }

    final void sendCaptcha() {
        String phone = AppSession.getShop().getBindingPhone();
        // Built with the "LOGIN" value, the same value passed to verifyCaptcha for the image
        // captcha.
        Map<String, String> params = new ParamsBuilder(this, "LOGIN").build();
        Subscription subscription = AccountApi.getInstance()
                .sendVerifyCode(phone, params)
                .subscribe(new CustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCaptchaSent((String) o);
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when the subscription begins, before any response, so the
                        // countdown runs even if sending then fails.
                        captcha.startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are expected to be ErrorResponse instances; the code string
                        // picks the handling.
                        ErrorResponse res = (ErrorResponse) e;
                        switch (res.code) {
                            // A send-limit code shows the limit dialog, an image-captcha-required
                            // code opens the image captcha for the same phone, and anything else
                            // becomes a toast.
                            case "VERIFY_CODE_SEND_LIMIT_REACHED":
                                captcha.showFifteenTimesDialog();
                                break;
                            case "SARGERAS_IMAGE_CAPTCHA_REQUIRED":
                                showImageCaptcha(phone);
                                break;
                            default:
                                ToastUtil.show(e.getMessage());
                        }
                    }

                    public void onCaptchaSent(String captchaCode) {
                        ToastUtil.show(R.string.text_captcha_send_success);
                    }
                });
        // Unsubscribing the stored send first cancels an earlier send still pending before the new
        // one is tracked and handed to the base class.
        unsubscribe(sendCaptchaSubscription);
        sendCaptchaSubscription = subscription;
        addSubscription(sendCaptchaSubscription);
    }

    private void showImageCaptcha(String phone) {
        // An existing dialog is dismissed before it is shown again, so repeated calls do not stack
        // it.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        if (captchaHelper == null) {
            captchaHelper = new CaptchaDialogHelper(this);
        }
        if (captchaDialog == null) {
            captchaDialog = new ImageCaptchaDialog.Builder(this)
                    .setRefreshListener(dialog ->
                            captchaHelper.bind(dialog, phone)
                    )
                    .setCancelListener(dialog -> dialog.dismiss())
                    .setConfirmListener(dialog ->
                            captchaHelper.verifyCaptcha(dialog, phone, "LOGIN")
                    )
                    .build();
        }

        // After showing, the helper is bound to the dialog for this phone; the refresh listener
        // repeats the same bind.
        captchaDialog.show();
        captchaHelper.bind(captchaDialog, phone);
    }

    /**
     * The enable check uses the callback text, while the clear-button toggle reads the current
     * text back from the widget.
     */
    private void onCaptchaTextChanged(CharSequence s) {
        commit.setEnabled(isValidInput(s));
        if (TextUtils.isEmpty(captcha.getCaptcha())) {
            captcha.hideClearButton();
        } else {
            captcha.showClearButton();
        }
    }

    private void onPasswordTextChanged(CharSequence s) {
        commit.setEnabled(isValidInput(s));
        if (TextUtils.isEmpty(password.getPassword())) {
            password.hideClearButton();
        } else {
            password.showClearButton();
        }
    }

    /**
     * Valid means at least 6 characters after trimming: "  12345 " trims to 5 and fails, "123456"
     * passes.
     */
    private boolean isValidInput(CharSequence s) {
        String input = s.toString().trim();
        return !(TextUtils.isEmpty(input)
                || input.length() < 6);
    }

    /**
     * Both clear actions are ignored while commit shows loading, so the value being submitted is
     * not wiped during the request.
     */
    final void clearCaptchaInput() {
        if (!commit.isLoading()) {
            captcha.setCaptcha("");
        }
    }

    final void clearPasswordInput() {
        if (!commit.isLoading()) {
            password.setPassword("");
        }
    }

    @OnClick(R.id.commit)
    public void commitOnclick() {
        // A request already in flight blocks a second submit.
        if (commit.isLoading()) {
            return;
        }

        // Visible captcha layout means the captcha step: verify the code; otherwise change the
        // password.
        if (captcha.getVisibility() == View.VISIBLE) {
            Subscription subscription = AccountApi.getInstance()
                    .checkVerifyCode(AppSession.getShop().getBindingPhone(), captcha.getCaptcha())
                    .subscribe(new CustomSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onCaptchaVerified((String) o);
                        }

                        @Override
                        public void onStart() {
                            // Loading starts on subscribe and is cleared on both the error path
                            // and the success path.
                            commit.setLoading(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            commit.setLoading(false);
                            ErrorResponse res = (ErrorResponse) e;
                            // A wrong-code error is shown inline on the captcha field; other
                            // errors go to a toast.
                            if (TextUtils.equals(res.code, "CHECK_VERIFY_CODE_SERVICE_ERROR")) {
                                captcha.setCaptchaError(getString(R.string.error_captcha_not_right));
                            } else {
                                ToastUtil.show(e.getMessage());
                            }
                        }

                        public void onCaptchaVerified(String s) {
                            commit.setLoading(false);
                            // Only a verified code moves the screen to the password step.
                            showPasswordStep();
                        }
                    });
            unsubscribe(verifyCaptchaSubscription);
            verifyCaptchaSubscription = subscription;
            addSubscription(verifyCaptchaSubscription);
        } else {
            // When checkPassword returns false, no request is sent and loading is never set.
            if (password.checkPassword()) {
                Subscription subscription = AccountApi.getInstance()
                        .changePassword(password.getPassword())
                        .subscribe(new CustomSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                onPasswordChanged((String) o);
                            }

                            @Override
                            public void onStart() {
                                commit.setLoading(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                commit.setLoading(false);
                                ErrorResponse res = (ErrorResponse) e;
                                // This code is shown inline as the same-password error on the
                                // password field; other errors go to a toast.
                                if (TextUtils.equals(res.code, "ERROR_PASSWORD")) {
                                    password.setPwdError(getString(R.string.error_same_password));
                                } else {
                                    ToastUtil.show(e.getMessage());
                                }
                            }

                            public void onPasswordChanged(String s) {
                                commit.setLoading(false);
                                ToastUtil.show("修改密码成功");
                                // The success event is sent before finish closes the screen.
                                new EventTracker(ChangePasswordActivity.this).setPageId("534").setEventId("3028").send();
                                finish();
                            }
                        });
                // Same replace-and-track pattern as the other two requests, using its own field.
                unsubscribe(changePasswordSubscription);
                changePasswordSubscription = subscription;
                addSubscription(changePasswordSubscription);
            }
        }
    }
}
