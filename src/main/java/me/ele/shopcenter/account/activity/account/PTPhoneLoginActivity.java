/*
 * Starts phone-number sign-in by requesting a verification code, then hands the number to the
 * code-entry screen. onCreate binds the views and prefills the number from a "phone" extra, and
 * onNewIntent repeats the prefill for a reused instance. Text edits keep the code button enabled
 * only for a number that FormValidator accepts. Tapping that button runs getAuthCodeClick, which
 * checks for empty input before sendAuthCode calls the base class's doLogin. A separate view
 * switches to password login, carrying the typed number over and finishing this screen.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.lifecycle2.ApplicationHolder;
import app.resources.AnimResources;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;
import app.tracking2.HintTrack;

import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTPhoneLoginActivity extends BaseLoginActivity {
    private QuickDelEditView phoneInput;
    private View authCodeButton;
    private View accountLoginButton;

    /**
     * With no network it shows a toast and sends nothing. On success the phone and 0 are passed to
     * PTLoginCodeVerifyActivity. This screen is not finished, so it stays beneath the code-entry
     * screen.
     */
    private void sendAuthCode(final String phone) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }
        doLogin(phone, 1, new LoginCallback() {
            @Override
            public void onError(int erroCode, String errMsg) {
                ToastHelper.showShort(errMsg);
                // Only positive error codes highlight and shake the field. Other codes get the
                // toast alone.
                if (erroCode > 0) {
                    shakePhoneInput();
                }
            }

            @Override
            public void onSuccess(PTBaseModel model) {
                PTLoginCodeVerifyActivity.start(PTPhoneLoginActivity.this, phone, 0);
            }
        });
    }

    private void initViews() {
        phoneInput = (QuickDelEditView) contentView.findViewById(ViewIds.ac_activity_phone_login_account);
        authCodeButton = contentView.findViewById(ViewIds.tv_phone_login);

        accountLoginButton = contentView.findViewById(ViewIds.tv_account_login);
        // Reports the tap, then passes whatever is typed (an empty string for null) to the
        // password screen as its account prefill and finishes this one.
        accountLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintTrack.reportHintShown(v);
                String phone;
                if (phoneInput.getText() == null) {
                    phone = "";
                } else {
                    phone = phoneInput.getText().toString();
                }

                PTPasswordLoginActivity.launch(
                        PTPhoneLoginActivity.this,
                        phone);
                finish();
            }
        });

        authCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCodeClick();
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputViewUtils.hideSoftInput(PTPhoneLoginActivity.this);
            }
        });

        // Any edit clears the error highlight. The button is enabled at full alpha only when the
        // number passes isValidPhone, and is otherwise dimmed to half alpha and disabled.
        phoneInput.setOnSimpleTextWatcher(new QuickDelEditView.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable editable) {
                phoneInput.setSelected(false);
                String phone = phoneInput.getText() == null ? "" : phoneInput.getText().toString();
                if (FormValidator.isValidPhone(phone)) {
                    authCodeButton.setEnabled(true);
                    authCodeButton.setAlpha(1.0f);
                } else {
                    authCodeButton.setAlpha(.5f);
                    authCodeButton.setEnabled(false);
                }
            }
        });

        // Called once during setup, not on tap.
        HintTrack.reportHintTapped(accountLoginButton);
    }

    /**
     * Skips missing or empty extras, so a blank value never clears typed text.
     */
    private void fillPhoneFromIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("phone"))) {
            phoneInput.setText(intent.getStringExtra("phone"));
        }
    }

    /**
     * Marks the field as selected and plays the shake, and the text watcher clears that highlight
     * on the next edit.
     */
    private void shakePhoneInput() {
        phoneInput.setSelected(true);
        Animation shake = AnimationUtils.loadAnimation(this, AnimResources.base_shake);
        phoneInput.startAnimation(shake);
    }

    public static void launch(Activity from, String phone) {
        Intent intent = new Intent(from, PTPhoneLoginActivity.class);
        intent.putExtra("phone", phone);
        from.startActivity(intent);
    }

    @Override
    protected String getMidText() {
        return "";
    }


    /**
     * Only emptiness is checked here, since the format check lives in the text watcher, which
     * disables the button for invalid numbers. An empty field gets a centered toast and a shake,
     * and no request is sent.
     */
    protected void getAuthCodeClick() {
        String phone;
        if (phoneInput.getText() == null) {
            phone = "";
        } else {
            phone = phoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCentered("手机号码不能为空");
            shakePhoneInput();
            return;
        }

        // send vr code
        sendAuthCode(phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.ac_activity_phone_login);
        initViews();
        fillPhoneFromIntent(getIntent());
    }

    /**
     * Refills the field from the new intent, so relaunching an existing instance updates the shown
     * number.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fillPhoneFromIntent(intent);
    }

    public String getPageSpmCode() {
        return "bx1109188";
    }

    /**
     * Back closes this screen directly.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
