/*
 * Abstract base for one-click bind screens. It inflates a shared layout, finds its views in
 * onViewCreated, wires the login button, the two tabs, the code button and an input watcher, and
 * starts in the phone/SMS form. The listeners hold this fragment and reach its package-private
 * fields and submitLogin; submitLogin checks inputs with PermissionUtil and then calls one of the
 * subclass's bind methods. Subclasses supply the logo, SMS sending and the two bind calls, and can
 * read authCodeButton, logoImage and countDownSeconds.
 */
package me.ele.shopcenter.oneclick.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.pass.ui.widget.QuickDelEditView;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import me.ele.shopcenter.util.PermissionUtil;

public abstract class BaseOneClickBindFragment extends BaseFragment {

    /**
     * Filled by LoginClickListener from the two inputs right before it calls submitLogin.
     */
    String account;
    String password;
    /**
     * Null until onViewCreated has run bindViews; listeners only read them after that.
     */
    QuickDelEditView accountInput;
    QuickDelEditView passwordInput;
    protected CountDownButton authCodeButton;
    protected ImageView logoImage;
    private TextView loginButton;

    // true: 账号密码输入模式，false: 手机号验证码输入模式
    private boolean isPhoneMode = true;
    protected TextView phoneSmsTab;
    private TextView accountPswdTab;
    protected View phoneNumberAccountLayout;

    /**
     * Countdown length in seconds that subclasses pass to authCodeButton.startCountDown after a
     * code is sent.
     */
    protected int countDownSeconds = 60;

    /**
     * Static package-level entry so PhoneSmsTabClickListener can reach the private showPhoneLogin.
     */
    static void switchToPhoneLogin(BaseOneClickBindFragment fragment) {
        fragment.showPhoneLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout_* attributes on the layout's root are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_base_oneclick_bind, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only after onCreateView has inflated the layout, so they are bound here and
        // not in onCreate.
        bindViews(view);
    }

    private void bindViews(View rootView) {
        accountInput = (QuickDelEditView) rootView.findViewById(R.id.pt_oneclick_bind_input_account_edittext);
        passwordInput = (QuickDelEditView) rootView.findViewById(R
                .id.pt_oneclick_bind_input_pswd_edittext);
        loginButton = (TextView) rootView.findViewById(R.id.pt_oneclick_bind_button_login_textview);
        phoneSmsTab = (TextView) rootView.findViewById(R.id.pt_oneclick_bind_phonesms_login_textview);
        accountPswdTab = (TextView) rootView.findViewById(R.id.pt_oneclick_bind_accountpswd_login_textview);
        phoneNumberAccountLayout = rootView.findViewById(R.id.pt_oneclick_bind_phonenumber_account_layout);
        authCodeButton = (CountDownButton) rootView.findViewById(R.id.pt_oneclick_bind_get_auth_code_button);
        logoImage = (ImageView) rootView.findViewById(R.id.pt_oneclick_bind_logo_login_imageview);

        // Order matters: setupListeners ends by calling showPhoneLogin, which needs the tabs,
        // inputs and code button already found.
        setupListeners();
        applyLogo();
    }


    private void setupListeners() {
        loginButton.setOnClickListener(new LoginClickListener(this));
        phoneSmsTab.setOnClickListener(new PhoneSmsTabClickListener(this));
        accountPswdTab.setOnClickListener(new AccountPswdTabClickListener(this));
        authCodeButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {

            @Override
            public void onCountDownFinish() {
            }
        });

        // A click on the code button sends the account input's text to the subclass's sendSmsCode.
        authCodeButton.setOnClickListener(new SendCodeClickListener(this));

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current account text to
                // PermissionUtil.updateAuthCodeButton, which decides the code button's state.
                if (isPhoneMode) {
                    PermissionUtil.updateAuthCodeButton(accountInput.getText().toString(),
                            authCodeButton);
                } else {
                    PermissionUtil.updateAuthCodeButton(accountInput.getText().toString(),
                            authCodeButton);
                }
            }
        });

        // The form starts in phone/SMS layout, so isPhoneMode is false until the account tab is
        // clicked.
        showPhoneLogin();
    }

    protected void showAccountLogin() {
        // Sets the flag true and hides the code button; submitLogin reads this flag to choose
        // which checks and bind method run.
        isPhoneMode = true;

        phoneSmsTab.setTextColor(activity.getResources().getColor(R.color.pt_username_phonenumber_color));
        accountPswdTab.setTextColor(activity.getResources().getColor(R.color.black));

        authCodeButton.setVisibility(View.GONE);
        accountInput.setHint("请输入账号");
        passwordInput.setHint("请输入密码");
    }

    private void showPhoneLogin() {
        isPhoneMode = false;

        phoneSmsTab.setTextColor(activity.getResources().getColor(R.color.black));
        accountPswdTab.setTextColor(activity.getResources().getColor(R.color.pt_username_phonenumber_color));

        authCodeButton.setVisibility(View.VISIBLE);
        accountInput.setHint("请输入手机号码");
        passwordInput.setHint("请输入验证码");
        // Clears the password input's compound drawables; showAccountLogin does not put them back.
        passwordInput.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Each pair of checks runs in order, and a failing check stops without any request. When
     * isPhoneMode is true the account and password checks guard bindByPhone; when false the
     * phone-number and code checks guard bindByAccount.
     */
    final void submitLogin(String account, String pswd) {
        if (isPhoneMode) {
            if (PermissionUtil.checkAccount(account)) {
                if (PermissionUtil.checkPassword(pswd)) {
                    bindByPhone(account, pswd);
                }
            }
        } else {
            if (PermissionUtil.checkPhoneNumber(account)) {
                if (PermissionUtil.checkAuthCode(pswd)) {
                    bindByAccount(account, pswd);
                }
            }
        }
    }

    //获取短信验证码
    protected abstract void sendSmsCode(String phone);

    /**
     * Implementations make the network bind request; they are reached only through submitLogin
     * after both checks pass.
     */
    protected abstract void bindByPhone(String phone, String smsCode);

    protected abstract void bindByAccount(String account, String pswd);

    //设置 logo
    protected abstract void applyLogo();

}
