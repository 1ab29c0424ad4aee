/*
 * Last step of the register (keyType 1001) and reset (1002) flows. The user picks a password,
 * which is checked locally and then sent with the uuid the captcha step got from the server.
 * startRegister and startReset put the key type, phone and uuid in the intent, and setupViews
 * copies the phone and uuid into fields. doNext sends the password to registerPassword or
 * resetPassword, depending on keyType. On success, both paths hand the phone and the typed
 * password to LoginActivity.startWithCredentials.
 */
package me.ele.shopcenter.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.ele.shopcenter.R;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

public class InputPasswordActivity extends NextStepActivity {
    private static final String EXTRA_PHONE = "phone";
    /**
     * Extra keys written by startRegister and startReset and read back in setupViews.
     */
    private static final String EXTRA_UUID = "uuid";

    /**
     * One instance is fetched when the activity is built and shared by both request methods.
     */
    private AccountApi accountApi = AccountApi.getInstance();

    /**
     * Both stay null when the intent lacks the extra. uuid goes to the server as it is, and phone
     * goes to the login screen.
     */
    private String uuid;
    private String phone;

    @Override
    protected void setupViews() {
        super.setupViews();
        if (getIntent().hasExtra(EXTRA_UUID)) {
            uuid = getIntent().getStringExtra(EXTRA_UUID);
        }
        if (getIntent().hasExtra(EXTRA_PHONE)) {
            phone = getIntent().getStringExtra(EXTRA_PHONE);
        }
        KeyboardUtil.showKeyboard(this, etPwd);
    }

    @Override
    protected String getInputHint() {
        // The hint and button text come from string resources, not from the phone passed in.
        return getString(R.string.text_input_pwd);
    }

    @Override
    protected String getButtonText() {
        return getString(R.string.text_ok);
    }

    @Override
    int getRequestCode() {
        // Distinct from the 101 used by the phone screen and the 102 used by the captcha screen.
        return 103;
    }

    @Override
    boolean isValidInput(CharSequence input) {
        input = input.toString().trim();
        // At least 6 characters after trimming, the same rule the captcha screen uses.
        return !TextUtils.isEmpty(input) && input.length() >= 6;
    }

    @Override
    public void doNext() {
        if (btnNextStep.isLoading()) {
            return;
        }

        // Trimmed, so leading or trailing spaces are neither checked nor sent.
        String password = etPwd.getText().toString().trim();
        // If either helper rejects the password, an error is set on the field and no request is
        // made.
        if (PhoneUtils.isWeakPassword(password) || PhoneUtils.isPatternPassword(password)) {
            String message = getString(R.string.text_pwd_is_too_simple);
            etPwd.setError(message);
            return;
        }

        // keyTypes other than 1001 and 1002 fall through and do nothing.
        switch (keyType) {
            case 1001:
                registerPassword(password);
                break;

            case 1002:
                resetPassword(password);
                break;
        }
    }

    private void resetPassword(final String password) {
        // uuid is the token from the verified captcha; loading turns on in onStart and turns off
        // on both success and error.
        accountApi.resetPassword(uuid, password)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        onResetSuccess(s);
                    }

                    @Override
                    public void onStart() {
                        btnNextStep.setLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnNextStep.setLoading(false);
                        ToastUtil.show(e.getMessage());
                    }

                    private void onResetSuccess(String s) {
                        btnNextStep.setLoading(false);
                        ToastUtil.show(R.string.text_find_pwd_success);
                        // The phone from the intent and the password just typed go to the login
                        // screen, so the user does not re-enter them.
                        LoginActivity.startWithCredentials(InputPasswordActivity.this, phone, password);
                    }
                });
    }

    private void registerPassword(final String password) {
        accountApi.register(uuid, password)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        onRegisterSuccess(s);
                    }

                    @Override
                    public void onStart() {
                        btnNextStep.setLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnNextStep.setLoading(false);
                        ToastUtil.show(e.getMessage());
                    }

                    private void onRegisterSuccess(String s) {
                        // Registration success sends a tracking event before the UI updates; reset
                        // success sends none.
                        new EventTracker(InputPasswordActivity.this).setPageId("473").setEventId("2230").send();
                        btnNextStep.setLoading(false);
                        ToastUtil.show(R.string.text_register_success);
                        LoginActivity.startWithCredentials(InputPasswordActivity.this, phone, password);
                    }
                });
    }

    /**
     * uuid is the string verifyCaptcha returned on the captcha screen; phone is the number without
     * spaces.
     */
    public static void startRegister(Context context, String uuid, String phone) {
        Intent intent = new Intent(context, InputPasswordActivity.class);
        intent.putExtra("key_type", 1001);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_UUID, uuid);
        context.startActivity(intent);
    }

    public static void startReset(Context context, String uuid, String phone) {
        Intent intent = new Intent(context, InputPasswordActivity.class);
        intent.putExtra("key_type", 1002);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_UUID, uuid);
        context.startActivity(intent);
    }
}
