/*
 * A login screen fragment that offers two modes, account plus password or phone plus SMS code,
 * over the same two input fields. The views are bound once in onCreateView, and then listeners
 * drive everything. The accountLoginMode flag decides how each input is checked, which presenter
 * call runs on submit, and whether the code button is shown. Every network call first checks
 * connectivity, and a successful login stores the token, asks the host activity for user info and
 * finishes it. The host activity must be a PTLoginActivity, because several paths cast to it.
 */
package me.ele.shopcenter.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.waimai.logisticslib.utils.CommonUtil;
import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.LogUtil;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.EBaiLoginActivity;
import me.ele.shopcenter.activity.ElemeLoginActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.account.model.PTUpdateUserModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;

public class PTLoginFragment extends BaseFragment {
    private TextView loginButton; // 登陆
    private TextView phoneLoginTextView; // 手机号登陆
    private TextView accountLoginTextView; // 用户名登陆
    private TextView registerTextView; // 注册
    private TextView forgetPasswordTextView; // 忘记密码
    private ImageView elemeLoginImageView; // 饿了么登陆
    private CountDownButton authCodeButton; // 验证码
    private TextView elemeAuthTextView; // 饿了么授权登陆
    private TextView ebaiAuthTextView; // EBai 授权登录
    private TextView protocolTextView;

    /**
     * Holds the user name in password mode and the phone number in SMS mode; its input type is
     * switched to match.
     */
    QuickDelEditView accountInput; // 用户名/手机号
    /**
     * Holds the password in account mode and the SMS code in SMS mode.
     */
    QuickDelEditView passwordInput; // 用户密码/验证码

    /**
     * Set only when the login button is pressed, so these hold the last submitted values, not the
     * live text.
     */
    String account;
    String password;

    // true代表账户密码登录方式，false代表手机验证码登录方式
    private boolean accountLoginMode = true;
    // 倒计时秒数
    private int countDownSeconds = 60;
    /**
     * Login is refused while this is unchecked; its starting state comes from the stored agreement
     * flag.
     */
    CheckBox protocolCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params on the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_ptlogin, null);
        bindViews(view);
        return view;
    }

    /**
     * Every view must be found before initProtocolText and bindListeners run, because both use
     * these fields at once.
     */
    private void bindViews(View view) {
        accountInput = view.findViewById(R.id.pt_login_input_account_edittext);
        passwordInput = view.findViewById(R.id.pt_login_input_pswd_edittext);
        loginButton = view.findViewById(R.id.pt_login_button_login_textview);
        phoneLoginTextView = view.findViewById(R.id.pt_login_phonesms_login_textview);
        accountLoginTextView = view.findViewById(R.id.pt_login_accountpswd_login_textview);
        registerTextView = view.findViewById(R.id.pt_login_regist_textview);
        forgetPasswordTextView = view.findViewById(R.id.pt_login_forget_pswd_textview);

        authCodeButton = view.findViewById(R.id.pt_login_get_auth_code_button);

        elemeLoginImageView = view.findViewById(R.id.pt_login_eleme_login_imageview);

        elemeAuthTextView = view.findViewById(R.id.pt_login_eleme_auth_textview);
        ebaiAuthTextView = view.findViewById(R.id.pt_login_ebai_auth_textview);
        protocolTextView = view.findViewById(R.id.tv_protocal);
        protocolCheckBox = view.findViewById(R.id.cb_protocal);
        // 其他初始化
        initProtocolText();
        bindListeners();
    }

    private void initProtocolText() {
        // The clickable protocol text is built from the checkbox and activity and then shown as
        // is.
        SpannableStringBuilder builder = CityNameFormatter.buildProtocolText(protocolCheckBox, getActivity());
        showProtocolText(builder);
    }

    private void showProtocolText(SpannableStringBuilder builder) {
        protocolTextView.setText(builder);
        // Without LinkMovementMethod, the clickable spans in the text would not react to taps.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from leaving a colored background behind.
        protocolTextView.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        // Restores the agreement that onLoginSubmit saves, so the box stays ticked after one
        // accepted login.
        boolean isChecked = AppConfig.isProtocolAgreed();
        protocolCheckBox.setChecked(isChecked);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read or sent until the protocol box is ticked; the user only gets a
                // hint toast.
                if (!protocolCheckBox.isChecked()) {
                    Toast.makeText(activity, getString(R.string.read_protocol_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                account = accountInput.getText().toString();
                password = passwordInput.getText().toString();
                onLoginSubmit(account, password);
            }
        });

        phoneLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("105812", "login");
                switchToSmsLogin();
            }
        });

        accountLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("105811", "login");
                switchToAccountLogin();
            }
        });

        // The code button stays disabled while it counts down and is turned back on only when the
        // countdown ends.
        authCodeButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                PermissionUtil.setAuthCodeButtonEnabled(authCodeButton, true);
            }
        });

        authCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("105810", "login");
                // This local shadows the account field and is not validated here before the
                // request is sent.
                String account = accountInput.getText().toString();
                sendSmsCode(account);
            }
        });

        // The register entry opens the registration fragment, which loginWithEleme does.
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("105807", "login");
                loginWithEleme();
            }
        });
        // The forget-password entry opens the forget-password fragment, which loginWithEbai does.
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("105806", "login");
                loginWithEbai();
            }
        });

        // Gaining focus runs the same mode-dependent check as a text change, so the state is
        // current on entry.
        accountInput.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 有焦点则判断是哪种模式
                    if (accountLoginMode) {
                        PermissionUtil.checkAccount(accountInput.getText().toString());
                    } else {
                        // In SMS mode, the phone number as typed decides the state of the code
                        // button.
                        PermissionUtil.updateAuthCodeButton(accountInput.getText().toString(), authCodeButton);
                    }
                }
            }
        });

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断是哪种登录方式
                if (accountLoginMode) {
                    // Runs on every edit, so the account check, or the code button state in SMS
                    // mode, follows each keystroke.
                    PermissionUtil.checkAccount(accountInput.getText().toString());
                } else {
                    PermissionUtil.updateAuthCodeButton(accountInput.getText().toString(), authCodeButton);
                }
            }
        });

        elemeAuthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("105805", "login");
                // Both third-party login buttons pass the fixed value 1100 and the same source
                // tag.
                ElemeLoginActivity.launch(getActivity(), 1100, "source_shop_login_bind");
            }
        });
        ebaiAuthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EBaiLoginActivity.start(getActivity(), 1100, "source_shop_login_bind");
            }
        });
    }

    /**
     * 切换登陆方式，变更界面
     */
    final void switchToAccountLogin() {
        // The flag is set first, so the focus and text listeners branch on the new mode from here
        // on.
        accountLoginMode = true;
        phoneLoginTextView.setTextColor(activity.getResources().getColor(R.color.pt_username_phonenumber_color));
        accountLoginTextView.setTextColor(activity.getResources().getColor(R.color.black));

        authCodeButton.setVisibility(View.GONE);
        passwordInput.setHint("请输入密码");
        Drawable drawable = getResources().getDrawable(R.drawable.pt_login_password);
        passwordInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The password variation masks the typed characters; the account field goes back to plain
        // text.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // 非线上环境预填测试账号
        if (!CommonUtil.isOnline) {
            // Builds that are not online prefill fixed test credentials to speed up manual
            // testing.
            accountInput.setText("13000000000");
            passwordInput.setText("YOUR_TEST_PASSWORD");
        }
    }

    final void switchToSmsLogin() {
        accountLoginMode = false;
        phoneLoginTextView.setTextColor(activity.getResources().getColor(R.color.black));
        accountLoginTextView.setTextColor(activity.getResources().getColor(R.color.pt_username_phonenumber_color));

        authCodeButton.setVisibility(View.VISIBLE);
        passwordInput.setHint("请输入验证码");
        // Clears the icon that account mode sets on the left of the field.
        passwordInput.setCompoundDrawables(null, null, null, null);

        // Both fields take phone-style digit input in this mode, for the number and the code.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // The code button starts out in a state based on whatever number is already in the field.
        PermissionUtil.initAuthCodeButton(accountInput.getText().toString(), authCodeButton);
    }

    private void onLoginSubmit(String account, String password) {
        // The agreement is saved before validation runs; this point is reached only with the box
        // ticked.
        AppConfig.setProtocolAgreed(true);
        if (accountLoginMode) {
            Analytics.trackEvent("105808", "login");
            // The && stops early, so the password is not checked once the account fails its check.
            if (PermissionUtil.checkAccount(account) && PermissionUtil.checkPassword(password)) {
                loginWithPassword(account, password);
            }
        } else {
            Analytics.trackEvent("105809", "login");
            if (PermissionUtil.checkPhoneNumber(account) && PermissionUtil.checkAuthCode(password)) {
                loginWithSmsCode(account, password);
            }
        }
    }

    private void loginWithPassword(String account, String password) {
        // In account mode this sends the password request; otherwise it hands off to the SMS code
        // login.
        if (accountLoginMode) {
            if (!NetworkUtil2.isNetworkAvailable()) {
                ToastUtil.show(AppContext2.getContext()
                        .getString(R.string.net_work_error));
                return;
            }
            // Concatenating with an empty string turns the platform id into the string the
            // presenter expects.
            String platformId = "" + AppConfig.platformId;
            getPresenter().loginWithPassword(account, password, platformId, new ResponseCallback<PTLoginResultModel>(getActivity()) {
                @Override
                public void onResultFailure(int code, String message) {
                    AppLogger.log(" onResultFailure message : " + message);
                    ToastUtil.show(message);
                }

                @Override
                public void onResultSuccess(PTLoginResultModel data) {
                    // A success callback with no data or an empty token does nothing except log.
                    if (data != null && !TextUtils.isEmpty(data.getToken())) {
                        ToastUtil.show("登录成功");
                        AccountManager.getInstance().setToken(data.getToken());
                        // The response may come back after the fragment has left its activity. The
                        // token is still stored and onLoginSuccess still runs, but the activity
                        // step is skipped.
                        if (getActivity() != null) {
                            ((PTLoginActivity) getActivity()).getUserInfo(false);
                            getActivity().finish();
                        }
                        PermissionUtil.onLoginSuccess();
                    }
                    AppLogger.log(" onResultSuccess data : " + data);
                }
            });
        } else {
            loginWithSmsCode(account, password);
        }
    }

    /**
     * Uses the same connectivity check and the same success handling as password login, with the
     * code in place of the password.
     */
    private void loginWithSmsCode(String account, String password) {
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getContext()
                    .getString(R.string.net_work_error));
            return;
        }
        String platformId = "" + AppConfig.platformId;
        getPresenter().loginWithSmsCode(account, password, platformId, new ResponseCallback<PTLoginResultModel>(getActivity()) {
            @Override
            public void onResultFailure(int code, String message) {
                LogUtil.i(" onResultFailure message : " + message);
                ToastUtil.show(message);
            }

            @Override
            public void onResultSuccess(PTLoginResultModel data) {
                if (data != null && !TextUtils.isEmpty(data.getToken())) {
                    ToastUtil.show("登录成功");
                    AccountManager.getInstance().setToken(data.getToken());
                    if (getActivity() != null) {
                        ((PTLoginActivity) getActivity()).getUserInfo(false);
                        getActivity().finish();
                    }
                    PermissionUtil.onLoginSuccess();
                }
                LogUtil.i(" onResultSuccess data : " + data);
            }
        });
    }

    /**
     * The request is sent with no format check on the number; the server reply decides the
     * outcome.
     */
    private void sendSmsCode(String phoneNumber) {
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show(AppContext2.getContext()
                    .getString(R.string.net_work_error));
            return;
        }
        getPresenter().doSendPhoneNumberSms(phoneNumber, new ResponseCallback<PTUpdateUserModel>(getActivity()) {
            @Override
            public void onResultFailure(int code, String message) {
                LogUtil.i(" doSendPhoneNumberSms onResultFailure message : " + message);
                ToastUtil.show(message);
            }

            @Override
            public void onResultSuccess(PTUpdateUserModel data) {
                // The toast shows only when the result is the string "true", and the equals call
                // also covers null.
                if (data != null && !TextUtils.isEmpty(data.getResult()) && "true".equals(data.getResult())) {
                    ToastUtil.show("获取验证码成功");
                }
                LogUtil.i(" doSendPhoneNumberSms onResultSuccess data : " + data);
                // 开始倒计时
                authCodeButton.startCountDown(countDownSeconds);
                // The countdown and disabling happen on any success callback, even when the result
                // was not "true".
                PermissionUtil.setAuthCodeButtonEnabled(authCodeButton, false);
            }
        });
    }

    /**
     * Shows the host activity's registration fragment; the host must be a PTLoginActivity.
     */
    final void loginWithEleme() {
        ((PTLoginActivity) getActivity()).showRegistFragment();
    }

    /**
     * Shows the host activity's forget-password fragment; the host must be a PTLoginActivity.
     */
    final void loginWithEbai() {
        ((PTLoginActivity) getActivity()).showForgetFragment();
    }

    /**
     * Re-runs the base hidden-state handling with the fragment's current visibility, so a caller
     * can refresh it without a real hide or show.
     */
    public void notifyHiddenChanged() {
        super.onHiddenChanged(isHidden());
    }

    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
