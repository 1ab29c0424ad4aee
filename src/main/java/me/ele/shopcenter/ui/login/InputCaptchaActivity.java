/*
 * Second step of the register (keyType 1001) and reset (1002) flows. The user types the SMS
 * captcha, and the code is checked on the server. On entry it opens the keyboard, starts the
 * resend countdown and requests a location. The phone number is always read back from the input
 * hint with its spaces removed. getCaptchaAgain resends the code and doNext verifies it. Each
 * keeps one subscription in its own field and cancels the previous one before tracking the new
 * one. A successful check passes the server's string on to InputPasswordActivity as its uuid.
 */
package me.ele.shopcenter.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.OnClick;

import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.util.AnalyticsUtils;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.LocationManager;
import me.ele.shopcenter.util.ParamsBuilder;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

public class InputCaptchaActivity extends NextStepActivity {

    /**
     * Resend request in flight, if any; replaced on each getCaptchaAgain call.
     */
    private Subscription captchaSubscription;
    /**
     * Verify request in flight, if any; replaced on each doNext call.
     */
    private Subscription nextSubscription;

    @Override
    protected void setupViews() {
        super.setupViews();
        KeyboardUtil.showKeyboard(this, etCaptcha);
        startCountdown();
        LocationManager.getInstance().requestLocation(null);
    }

    @OnClick(R.id.tv_countdown)
    public void getCaptchaAgain() {
        // Taps are ignored while the button shows loading, so a resend cannot start while a resend
        // or verify is still running.
        if (btnNextStep.isLoading()) {
            return;
        }
        // Removing spaces turns a hint such as "138 0000 0000" into "13800000000" before it is
        // sent.
        final String phone = getInputHint().replace(" ", "");
        // Every keyType other than 1001, including the reset flow's 1002, sends the LOGIN scene.
        String scene = keyType == 1001 ? "REGISTRY" : "LOGIN";
        Map<String, String> params = new ParamsBuilder(this, scene).build();
        Subscription subscription = AccountApi.getInstance().sendCaptcha(phone, params)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        onCaptchaSent(s);
                    }

                    private void onCaptchaSent(String s) {
                        btnNextStep.setLoading(false);
                        ToastUtil.show(R.string.text_captcha_send_success);
                        // The countdown restarts only after the server accepts the resend, not
                        // when the tap happens.
                        startCountdown();
                    }

                    @Override
                    public void onStart() {
                        btnNextStep.setLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnNextStep.setLoading(false);

                        // The error's code string picks the branch: a demand for an image captcha
                        // opens showImageCaptcha for this phone, and any other code shows the
                        // error message as a toast.
                        ErrorResponse response = (ErrorResponse) e;
                        switch (response.code) {
                            case "SARGERAS_IMAGE_CAPTCHA_REQUIRED":
                                showImageCaptcha(phone);
                                break;
                            default:
                                ToastUtil.show(e.getMessage());
                                break;
                        }
                    }
                });
        // Cancels the earlier resend before tracking the new one, so only the latest reply updates
        // the button and countdown.
        unsubscribe(captchaSubscription);
        captchaSubscription = subscription;
        addSubscription(captchaSubscription);
    }

    @Override
    int getRequestCode() {
        // Distinct from the 101 used by the phone screen and the 103 used by the password screen.
        return 102;
    }

    @Override
    boolean isValidInput(CharSequence input) {
        input = input.toString().trim();
        // At least 6 characters after trimming: " 12345 " fails and "123456" passes.
        return !TextUtils.isEmpty(input) && input.length() >= 6;
    }

    @Override
    public void doNext() {
        if (btnNextStep.isLoading()) {
            return;
        }

        Subscription subscription;
        final String phone = getInputHint().replace(" ", "");
        // The same trimmed code is sent to the server and written into the analytics events below.
        final String code = etCaptcha.getText().toString().trim();
        subscription = AccountApi.getInstance().verifyCaptcha(phone, code)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onStart() {
                        btnNextStep.setLoading(true);
                    }

                    @Override
                    public void onNext(String s) {
                        onVerifySuccess(s);
                    }

                    private void onVerifySuccess(String s) {
                        btnNextStep.setLoading(false);
                        // Only 1001 and 1002 move on; any other keyType just clears the loading
                        // state.
                        switch (keyType) {
                            case 1001:
                                LinkedHashMap<String, Object> map3 = new LinkedHashMap<>();
                                map3.put("phase", "FNM_REG_ANDRIOD");
                                map3.put("otp", code);
                                map3.put("otp_success", true);
                                // Only registration logs a successful code; a successful reset
                                // logs nothing.
                                AnalyticsUtils.trackEvent(map3);

                                // The string returned by verifyCaptcha becomes the uuid that
                                // InputPasswordActivity later sends with the new password.
                                InputPasswordActivity.startRegister(InputCaptchaActivity.this, s, phone);
                                break;

                            case 1002:
                                InputPasswordActivity.startReset(InputCaptchaActivity.this, s, phone);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnNextStep.setLoading(false);

                        ToastUtil.show(e.getMessage());
                        // Failure is logged with the registration phase for every keyType,
                        // including reset.
                        LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
                        map1.put("phase", "FNM_REG_ANDRIOD");
                        map1.put("otp", code);
                        map1.put("otp_success", false);
                        AnalyticsUtils.trackEvent(map1);
                    }
                });

        // Same cancel-then-track pattern as the resend, using the verify slot.
        unsubscribe(nextSubscription);
        nextSubscription = subscription;
        addSubscription(nextSubscription);
    }

    /**
     * The two starters differ only in key_type; the phone is passed only in its formatted form
     * under key_title.
     */
    public static void startRegisterFlow(Context context, String phone) {
        String title = PhoneUtils.formatPhone(phone);
        Intent intent = new Intent(context, InputCaptchaActivity.class);
        intent.putExtra("key_type", 1001);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }

    public static void startResetFlow(Context context, String phone) {
        String title = PhoneUtils.formatPhone(phone);
        Intent intent = new Intent(context, InputCaptchaActivity.class);
        intent.putExtra("key_type", 1002);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }
}
