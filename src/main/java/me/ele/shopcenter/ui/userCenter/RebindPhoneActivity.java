/*
 * Runs a two-step phone rebinding screen: first the user proves control of the shop's bound phone
 * with a sent code, then enters a new number and its code and submits the rebind. Whether the
 * phone field is visible marks the step: GONE means the first step, and sendCaptcha, isInputValid
 * and commitOnclick all branch on it. Each network call returns a Subscription kept in one slot
 * per request kind, and a new call unsubscribes the one before it. The commit button's loading
 * flag blocks double submits and freezes the clear buttons while a request runs.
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
import me.ele.shopcenter.event.PhoneChangedEvent;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.ui.widget.CaptchaLayout;
import me.ele.shopcenter.ui.widget.ImageCaptchaDialog;
import me.ele.shopcenter.ui.widget.PhoneLayout;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.CaptchaDialogHelper;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ParamsBuilder;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

@ActivityLayout(R.layout.activity_rebind_phone)
public class RebindPhoneActivity extends BaseActivity {

    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.phone)
    PhoneLayout phone;
    @Bind(R.id.captcha)
    CaptchaLayout captcha;
    @Bind(R.id.commit)
    ProgressButton commit;

    private ImageCaptchaDialog imageCaptchaDialog;
    private String captchaPhone;
    /**
     * One slot per request kind; holding the latest lets a new request cut off the callbacks of an
     * earlier one of the same kind.
     */
    private Subscription sendCodeSubscription, verifyCodeSubscription, changePhoneSubscription;
    /**
     * Created lazily on the first image-captcha prompt and released in onDestroy.
     */
    CaptchaDialogHelper captchaHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must already be set by
        // then.
        captcha.setSendCaptchaListener(this::sendCaptcha);
        captcha.setOnCaptchaTextChangedListener(this::onCaptchaChanged);
        captcha.setClearCaptchaOnclickListener(this::clearCaptchaIfIdle);
        phone.setOnPhoneTextChangedListener(this::onPhoneChanged);
        phone.setClearPhoneOnclickListener(this::clearPhoneIfIdle);
        // Starts on the first step, with the phone field hidden.
        showBoundPhoneStep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page event on every resume, so coming back to this screen is counted again.
        new EventTracker(this).setPageId("533").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving the destroyed activity's window.
        if (imageCaptchaDialog != null) {
            imageCaptchaDialog.dismiss();
        }
        if (captchaHelper != null) {
            captchaHelper.release();
        }
    }

    private void showBoundPhoneStep() {
        tip.setText("当前已绑定手机号" + PhoneUtils.mask(3, 4, AppSession.getShop().getBindingPhone()) + "，\n通过验证后可换绑手机号");
        // Hiding the phone field puts every step-dependent method on its bound-phone branch.
        captcha.setVisibility(View.VISIBLE);
        phone.setVisibility(View.GONE);
        captcha.setTvCountDown("发送验证码");
        commit.setText("下一步");
        // Stays disabled until onCaptchaChanged sees a code of at least six characters.
        commit.setEnabled(false);
    }

    private void showNewPhoneStep() {
        tip.setText("输入新的手机号并验证");
        captcha.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        // Runs after setLoading(false) in onVerifySuccess, so the first step's code really is
        // cleared, and cancelling the countdown lets a code go to the new number at once.
        clearCaptchaIfIdle();
        captcha.cancelCountDown();
        captcha.setTvCountDown("发送验证码");
        phone.hideKeyboard();
        commit.setText("完成绑定");
        commit.setEnabled(false);
    }

    public void sendCaptcha() {
        String targetPhone;
        // Picks the number to send to: the bound phone on the first step, or else the typed
        // number, which must differ from the bound one.
        if (phone.getVisibility() == View.GONE) {
            targetPhone = AppSession.getShop().getBindingPhone();
        } else if (TextUtils.equals(phone.getPhone(), AppSession.getShop().getBindingPhone())) {
            phone.setPhoneError("不能填写原手机号");
            return;
        } else {
            targetPhone = phone.getPhone();
        }

        // Both sources are checked, so a bound phone that fails isValidPhone also stops here.
        if (!PhoneUtils.isValidPhone(targetPhone)) {
            phone.setPhoneError(getString(R.string.toast_phone_not_right));
            return;
        }

        Map<String, String> params = new ParamsBuilder(this, "LOGIN").build();
        // targetPhone is assigned in branches and so is not effectively final; this copy lets the
        // anonymous subscriber read it.
        final String phoneNumber = targetPhone;
        Subscription subscription = AccountApi.getInstance()
                .sendVerifyCode(targetPhone, params)
                .subscribe(new CustomSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        showSendSuccess(s);
                    }

                    @Override
                    public void onStart() {
                        // The countdown starts when the request starts, before any result, so it
                        // also runs after a failed send.
                        captcha.startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each failure is cast to ErrorResponse. A send-limit code opens the limit
                        // dialog, and an image-captcha code opens that dialog for the same number.
                        ErrorResponse error = (ErrorResponse)e;
                        switch (error.code) {
                            case "VERIFY_CODE_SEND_LIMIT_REACHED":
                                captcha.showFifteenTimesDialog();
                                break;
                            case "SARGERAS_IMAGE_CAPTCHA_REQUIRED":
                                showImageCaptcha(phoneNumber);
                                break;
                            default:
                                ToastUtil.show(e.getMessage());
                                break;
                        }
                    }

                    void showSendSuccess(String s) {
                        ToastUtil.show(R.string.text_captcha_send_success);
                    }

                });

        // Cancels any earlier send so only the latest request reports back, then registers the new
        // one with addSubscription.
        unsubscribe(sendCodeSubscription);
        sendCodeSubscription = subscription;
        addSubscription(sendCodeSubscription);
    }

    private void showImageCaptcha(String phone) {
        // The reused dialog is dismissed before show is called on it again.
        if (imageCaptchaDialog != null) {
            imageCaptchaDialog.dismiss();
        }
        if (captchaHelper == null) {
            captchaHelper = new CaptchaDialogHelper(RebindPhoneActivity.this);
        }
        // Built only once. Its listeners read the phone of the latest call.
        captchaPhone = phone;
        if (imageCaptchaDialog == null) {
            imageCaptchaDialog = new ImageCaptchaDialog.Builder(this)
                    .setRefreshListener(dialog -> captchaHelper.bind(dialog, captchaPhone))
                    .setCancelListener(dialog -> dialog.dismiss())
                    .setConfirmListener(dialog -> captchaHelper.verifyCaptcha(dialog, captchaPhone, "LOGIN"))
                    .build();
        }
        // The dialog is shown first and then bound with the phone; its refresh listener binds it
        // again with captchaPhone.
        imageCaptchaDialog.show();
        captchaHelper.bind(imageCaptchaDialog, phone);
    }

    private void onCaptchaChanged(CharSequence s) {
        // s is the new captcha text, which isInputValid reads only on the first step.
        commit.setEnabled(isInputValid(s));
        if (TextUtils.isEmpty(captcha.getCaptcha())) {
            captcha.hideClearButton();
        } else {
            captcha.showClearButton();
        }
    }

    private void onPhoneChanged(CharSequence s) {
        // s is the phone text here; isInputValid ignores s on the second step and reads both
        // fields directly, so the result still depends on both inputs.
        commit.setEnabled(isInputValid(s));
        if (TextUtils.isEmpty(phone.getPhone())) {
            phone.hideClearButton();
        } else {
            phone.showClearButton();
        }
    }

    private boolean isInputValid(CharSequence s) {
        boolean editState;
        String captchaString = s.toString().trim();
        // First step: the trimmed code needs at least six characters, so "12345" keeps commit
        // disabled and "123456" enables it. Second step: the untrimmed code needs six characters
        // and the phone at least eleven, so a ten-digit number keeps commit disabled.
        if (phone.getVisibility() == View.GONE) {
            editState = !(TextUtils.isEmpty(captchaString) || captchaString.length() < 6);
        } else {
            editState = !(TextUtils.isEmpty(captcha.getCaptcha()) || captcha.getCaptcha().length() < 6
                    ||TextUtils.isEmpty(phone.getPhone()) || phone.getPhone().length() < 11);
        }
        return editState;
    }

    final void clearCaptchaIfIdle() {
        // Skipped while commit is loading, so the code being submitted is not wiped mid-request.
        if (!commit.isLoading()) {
            captcha.setCaptcha("");
        }
    }

    final void clearPhoneIfIdle() {
        if (!commit.isLoading()) {
            phone.setPhone("");
        }
    }

    // First step verifies the currently bound phone, second step binds the new one.
    @OnClick(R.id.commit)
    public void commitOnclick() {
        // A tap during a request is ignored; loading is set in onStart and cleared in onNext and
        // onError.
        if (commit.isLoading()) {
            return;
        }
        if (phone.getVisibility() == View.GONE) {
            // First step: checks the typed code against the bound phone, and success moves to the
            // second step.
            Subscription subscription = AccountApi.getInstance()
                    .checkVerifyCode(AppSession.getShop().getBindingPhone(), captcha.getCaptcha())
                    .subscribe(new CustomSubscriber<String>() {

                        @Override
                        public void onNext(String result) {
                            onVerifySuccess(result);
                        }

                        @Override
                        public void onStart() {
                            commit.setLoading(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            commit.setLoading(false);
                            // This error code marks a wrong code and is shown on the captcha
                            // field, while any other error becomes a toast.
                            if (TextUtils.equals(((ErrorResponse)e).code, "CHECK_VERIFY_CODE_SERVICE_ERROR")) {
                                captcha.setCaptchaError(getString(R.string.error_captcha_not_right));
                            }else {
                                ToastUtil.show(e.getMessage());
                            }
                        }

                        void onVerifySuccess(String result) {
                            commit.setLoading(false);
                            showNewPhoneStep();
                        }

                    });

            unsubscribe(verifyCodeSubscription);
            verifyCodeSubscription = subscription;
            addSubscription(verifyCodeSubscription);
        }else {
            // Second step: submits the new number with its code, and error codes tell a wrong code
            // apart from a duplicated phone.
            Subscription subscription = AccountApi.getInstance()
                    .rebindPhone(phone.getPhone(), captcha.getCaptcha())
                    .subscribe(new CustomSubscriber<String>() {

                        @Override
                        public void onNext(String result) {
                            onChangeSuccess(result);
                        }

                        @Override
                        public void onStart() {
                            commit.setLoading(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            commit.setLoading(false);
                            ErrorResponse error = (ErrorResponse)e;
                            if (TextUtils.equals(error.code, "CHECK_VERIFY_CODE_SERVICE_ERROR")) {
                                captcha.setCaptchaError(getString(R.string.error_captcha_not_right));
                            } else if (TextUtils.equals(error.code, "ERR_DUPLICATED_PHONE")) {
                                // ERR_DUPLICATED_PHONE is shown on the phone field rather than as
                                // a toast.
                                phone.setPhoneError(getString(R.string.text_phone_binded));
                            } else {
                                ToastUtil.show(e.getMessage());
                            }
                        }

                        void onChangeSuccess(String result) {
                            commit.setLoading(false);
                            ToastUtil.show("换绑手机号成功");
                            // Posts PhoneChangedEvent so its subscribers can react; this screen
                            // stays on the second step.
                            EventBus.getInstance().post(new PhoneChangedEvent());
                            new EventTracker(RebindPhoneActivity.this).setPageId("533").setEventId("3027").send();
                        }

                    });

            // Same replace-and-register pattern as the send request, kept separately for this
            // request kind.
            unsubscribe(changePhoneSubscription);
            changePhoneSubscription = subscription;
            addSubscription(changePhoneSubscription);
        }
    }

}
