/*
 * First step of the register (1001) and reset (1002) flows. The user enters a phone number and the
 * server reports that number's status. The screen then either sends a captcha and moves to
 * InputCaptchaActivity, or offers a dialog that leads elsewhere. doNext picks the status call by
 * keyType and routes the reply through one shared subscriber that branches on both the flag and
 * the flow. requestCaptcha turns three error codes into dialogs, and one of those dialogs calls
 * requestCaptcha again. Each kind of request has one subscription field and cancels its previous
 * request before tracking the new one.
 */
package me.ele.shopcenter.ui.login;

import android.content.Context;

import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.UserRegisterStatus;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ParamsBuilder;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

public class InputPhoneActivity extends NextStepActivity {

    /**
     * registerSubscription holds the register status check and loginSubscription the reset status
     * check.
     */
    private Subscription registerSubscription;
    private Subscription loginSubscription;
    private Subscription captchaSubscription;

    @Override
    protected void setupViews() {
        super.setupViews();
    }

    @Override
    int getRequestCode() {
        // Distinct from the 102 used by the captcha screen and the 103 used by the password
        // screen.
        return 101;
    }

    @Override
    boolean isValidInput(CharSequence input) {
        // Spaces are stripped before validation, matching how doNext reads the number.
        return PhoneUtils.isValidPhone(input.toString().replace(" ", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is sent on every resume, only in the register flow.
        if (keyType == 1001) {
            new EventTracker(this).setPageId("473").send();
        }
    }

    @Override
    public void doNext() {
        if (btnNextStep.isLoading()) {
            return;
        }

        if (keyType == 1001) {
            new EventTracker(this).setPageId("473").setEventId("2229").send();
        }

        // A field showing "138 0000 0000" gives "13800000000", which is used for the status check,
        // the captcha and the dialogs.
        final String phone = etPhone.getText().toString().replace(" ", "");
        // One subscriber serves both status checks, so each branch tests keyType as well as the
        // flag.
        CustomSubscriber<UserRegisterStatus> subscriber = new CustomSubscriber<UserRegisterStatus>() {
            @Override
            public void onNext(UserRegisterStatus status) {
                onStatusReceived(status);
            }

            private void onStatusReceived(UserRegisterStatus status) {
                btnNextStep.setLoading(false);
                // Flag values other than 0, 1 and 2 only clear the loading state.
                switch (status.getFlag()) {
                    // Flag 0: in reset the user is offered registration instead, and in register a
                    // captcha is requested.
                    case 0: // 未注册
                        if (keyType == 1002) {
                            showNeverRegisteredDialog();
                        } else if (keyType == 1001) {
                            requestCaptcha(phone);
                        }
                        break;

                    // Flag 1: reset goes on to the captcha, while register offers to log in with
                    // this number.
                    case 1:
                        if (keyType == 1002) {
                            requestCaptcha(phone);
                        } else if (keyType == 1001) {
                            showLoginDialog(phone);
                        }
                        break;

                    // Flag 2: only the register flow reacts, by offering the OAuth login; in reset
                    // nothing happens.
                    case 2:
                        if (keyType == 1001) {
                            showOauthLoginDialog();
                        }
                        break;
                }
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
        };

        Subscription subscription;
        // With a keyType other than 1001 or 1002, no request is made.
        if (keyType == 1001) {
            subscription = AccountApi.getInstance().checkRegisterStatus(phone)
                    .subscribe(subscriber);
            unsubscribe(registerSubscription);
            registerSubscription = subscription;
            addSubscription(registerSubscription);
        } else if (keyType == 1002) {
            subscription = AccountApi.getInstance().checkResetStatus(phone)
                    .subscribe(subscriber);
            unsubscribe(loginSubscription);
            loginSubscription = subscription;
            addSubscription(loginSubscription);
        }
    }

    private void requestCaptcha(final String phone) {
        // Every keyType other than 1001 sends the LOGIN scene, the same rule the captcha screen
        // uses.
        String scene = keyType == 1001 ? "REGISTRY" : "LOGIN";
        Map<String, String> params = new ParamsBuilder(this, scene).build();
        Subscription subscription = AccountApi.getInstance().sendCaptcha(phone, params)
                .subscribe(new CustomSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        onCaptchaSent(s);
                    }

                    // Moves to the captcha screen only after the server has sent the code. That
                    // screen starts its countdown as soon as it opens.
                    private void onCaptchaSent(String s) {
                        btnNextStep.setLoading(false);
                        if (keyType == 1001) {
                            InputCaptchaActivity.startRegisterFlow(InputPhoneActivity.this, phone);
                        } else if (keyType == 1002) {
                            InputCaptchaActivity.startResetFlow(InputPhoneActivity.this, phone);
                        }
                    }

                    @Override
                    public void onStart() {
                        btnNextStep.setLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnNextStep.setLoading(false);

                        // Error codes are first mapped to a local flag, and the flag then picks an
                        // action. For example, VERIFY_CODE_SEND_LIMIT_REACHED gives 1 and the
                        // too-many-attempts dialog, while an unknown code gives -1 and a toast of
                        // response.msg.
                        ErrorResponse response = (ErrorResponse) e;
                        int flag;
                        switch (response.code) {
                            case "VERIFY_CODE_SEND_LIMIT_REACHED":
                                flag = 1;
                                break;
                            case "SARGERAS_IMAGE_CAPTCHA_REQUIRED":
                                flag = 2;
                                break;
                            case "ERROR_PWD_GET_TEWLVE":
                                flag = 0;
                                break;
                            default:
                                flag = -1;
                                break;
                        }

                        switch (flag) {
                            // Flag 0 lets the user confirm and send again through
                            // showStillGetDialog.
                            case 0:
                                /** 已经获取验证码12次了 */
                                showStillGetDialog(phone);
                                break;

                            case 1:
                                /** 验证码发送次数已达上限 */
                                showTooManyAttemptsDialog();
                                break;

                            case 2:
                                /** 需要图片验证 */
                                showImageCaptcha(phone);
                                break;
                            default:
                                // This fallback shows response.msg, whereas the captcha screen
                                // shows the Throwable's message.
                                ToastUtil.show(response.msg);
                                break;
                        }
                    }
                });
        // Cancels the earlier captcha request before tracking the new one, so a retry from a
        // dialog replaces it.
        unsubscribe(captchaSubscription);
        captchaSubscription = subscription;
        addSubscription(captchaSubscription);
    }

    /**
     * Shown when a reset is requested for an unregistered number. Confirming starts a new register
     * flow and finishes this reset screen so it is not left on the stack.
     */
    private void showNeverRegisteredDialog() {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_phone_never_register)
                .setMessage(R.string.msg_to_regitster)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_register, new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        startRegister(InputPhoneActivity.this);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shown in the register flow for status flag 2; this screen stays open behind the login
     * screen.
     */
    private void showOauthLoginDialog() {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_login_napos)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_login_oauth, new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        LoginActivity.startForNaposLogin(InputPhoneActivity.this);
                    }
                })
                .show();
    }

    /**
     * Shown in the register flow for an existing number; the login screen gets the space-free
     * phone.
     */
    private void showLoginDialog(final String phone) {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_login_shopcenter)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_login, new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        LoginActivity.startWithPhone(InputPhoneActivity.this, phone);
                    }
                })
                .show();
    }

    /**
     * Confirming calls requestCaptcha again with the same number. If the server answers with the
     * same code, this dialog appears again.
     */
    private void showStillGetDialog(final String phone) {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_pwd_got_twelve_times)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_still_get, new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        requestCaptcha(phone);
                    }
                })
                .show();
    }

    /**
     * Only acknowledges the limit and offers no retry.
     */
    private void showTooManyAttemptsDialog() {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.dialog_title_pwd_got_fifteen_times)
                .setPositiveButton(R.string.text_got_it, null)
                .show();
    }

    /**
     * Both entry points pass a title and the key type that doNext, requestCaptcha and the status
     * branches test.
     */
    public static void startRegister(Context context) {
        startFlow(context, context.getString(R.string.title_register), 1001, InputPhoneActivity.class);
    }

    public static void startResetPassword(Context context) {
        startFlow(context, context.getString(R.string.text_find_pwd), 1002, InputPhoneActivity.class);
    }
}
