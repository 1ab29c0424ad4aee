/*
 * An SMS login form: a phone field, a code field, a count-down send button and a login button,
 * inflated into a LinearLayout. Two text watchers keep the buttons enabled only while the inputs
 * pass their checks, without showing tips while the user types. Clicks pass through the Lancet
 * hook to the real handler, which branches on view id. One branch requests a code and starts the
 * count-down. The other checks both fields, with tips, and logs in. The login result goes to one
 * of three places: a toast, the weak-password listener or the success listener. The host must
 * forward onResume and onPause so the count-down stops and resumes with it.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.LoginCallback;
import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class SmsLoginView extends LinearLayout implements View.OnClickListener {
    Context mContext;
    private View mRootView;

    private EditText mEtUsername;
    private Button mBtnLogin;
    private EditText mEtSmsCode;
    /**
     * Package-private, unlike the other widgets; the watchers and click handler change its enabled
     * state and count-down.
     */
    CountDownButton mBtnSendSms;
    /**
     * A weak-password result is reported through NormalLoginView's listener type, so one handler
     * can serve both login views.
     */
    private NormalLoginView.OnWeakPwdListener mOnWeakPwdListener;
    private OnSmsLoginSuccessListener mOnSmsLoginSuccessListener;

    public SmsLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SmsLoginView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The layout must be inflated first, because initView finds children in mRootView and
     * initAction and initStyle use those fields.
     */
    public void init() {
        mRootView = inflate(mContext, R.layout.wmpass_layout_sms_login, this);
        initView();
        initAction();
        initStyle();
    }

    private void initStyle() {
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnLogin.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }

        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnLogin.setTextColor(PassUIManager.getInstance().getButtonTextColor());
            mBtnSendSms.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }

        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtSmsCode.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtUsername.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }

        // Applied after the general button background, so a configured SMS background wins for the
        // send button.
        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void initView() {
        mEtUsername = (EditText) mRootView.findViewById(R.id.et_phone);
        mBtnLogin = (Button) mRootView.findViewById(R.id.btn_login);
        mEtSmsCode = (EditText) mRootView.findViewById(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton) mRootView.findViewById(R.id.btn_send_sms);
    }

    private void initAction() {
        mBtnLogin.setOnClickListener(this);
        mBtnSendSms.setOnClickListener(this);
        mEtUsername.addTextChangedListener(mCheckUserNameWatch);
        mEtSmsCode.addTextChangedListener(mCheckTextWatch);
        // Both buttons start disabled, and only the watchers below can enable them once input
        // arrives.
        mBtnSendSms.setPublicEnableFlag(false);
        mBtnLogin.setEnabled(false);
    }

    /**
     * On each phone-number edit, the send button follows the account check alone, while the login
     * button needs both the account and code checks; false keeps these checks silent.
     */
    private TextWatcher mCheckUserNameWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSendSms.setPublicEnableFlag(!PassUtil.isAccountNull(mContext, mEtUsername, false));
            mBtnLogin.setEnabled(checkLoginSms(false));
        }
    };


    /**
     * Code edits can change only the login button, because the send button depends on the phone
     * number alone.
     */
    private TextWatcher mCheckTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnLogin.setEnabled(checkLoginSms(false));
        }
    };


    final void onClick$___twin___(View v) {
        if (v.getId() == R.id.btn_send_sms) {
            // Here true is passed so an empty account shows its tip, and no request or dialog is
            // started then.
            if (!PassUtil.isAccountNull(mContext, mEtUsername, true)) {
                DialogUtil.createLoadingDialog(mContext);
                PassManager.getInstance().getService().getLoginSms(PassUtil.getValue(mEtUsername), new SmsCodeCallback() {
                    @Override
                    public void onFail(int errNo, String msg) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, msg);
                    }

                    @Override
                    public void onCountdown(int rs) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, R.string.sms_vcode_send_success_tips);
                        mBtnSendSms.startCountDown(rs);
                    }
                });
            }
        } else if (v.getId() == R.id.btn_login) {
            // This re-checks with tips on, so a click that reaches here with bad input explains
            // itself instead of logging in.
            if (checkLoginSms(true)) {
                loginSms();
            }
        }
    }

    private boolean checkLoginSms(boolean showTip) {
        // The && short-circuits, so when the account fails the code is not checked and at most one
        // tip appears.
        return !PassUtil.isAccountNull(mContext, mEtUsername, showTip) && !PassUtil.isVcodeNull(mContext, mEtSmsCode, showTip);
    }

    private void loginSms() {
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().loginSms(PassUtil.getValue(mEtUsername), PassUtil.getValue(mEtSmsCode), new LoginCallback() {
            @Override
            public void onFail(int errNo, String msg) {
                DialogUtil.dismissLoadingDialog();
                PassUtil.showToast(mContext, msg);
            }

            @Override
            public void onWeakPwdException(String msg, String vcode) {
                DialogUtil.dismissLoadingDialog();
                if (mOnWeakPwdListener != null) {
                    mOnWeakPwdListener.onWeakPwd(msg, vcode);
                }
            }

            @Override
            public void onLogin(PassAccount account) {
                DialogUtil.dismissLoadingDialog();
                if (mOnSmsLoginSuccessListener != null) {
                    mOnSmsLoginSuccessListener.onSmsLoginSuccess(account);
                }
            }
        });
    }

    /**
     * Null-checked so hosts can call it safely even if the button was not found at inflation.
     */
    public void onResume() {
        if (mBtnSendSms != null) {
            mBtnSendSms.resumeCountDown();
        }
    }

    /**
     * stopCountDown here pairs with resumeCountDown in onResume; hosts should call both from their
     * own lifecycle.
     */
    public void onPause() {
        if (mBtnSendSms != null) {
            mBtnSendSms.stopCountDown();
        }
    }

    public interface OnSmsLoginSuccessListener {
        public void onSmsLoginSuccess(PassAccount passAccount);
    }

    public void setOnSmsLoginSuccessListener(OnSmsLoginSuccessListener onSmsLoginSuccessListener) {
        mOnSmsLoginSuccessListener = onSmsLoginSuccessListener;
    }

    /**
     * The listener receives weak-password results from loginSms; null disables that forwarding.
     */
    public void setOnWeakPwdListener(NormalLoginView.OnWeakPwdListener onWeakPwdListener) {
        mOnWeakPwdListener = onWeakPwdListener;
    }

    public EditText getEtUsername() {
        return mEtUsername;
    }

    public Button getBtnLogin() {
        return mBtnLogin;
    }

    public EditText getEtSmsCode() {
        return mEtSmsCode;
    }

    public CountDownButton getBtnSendSms() {
        return mBtnSendSms;
    }

    // Clicks go through the Lancet hook, which records the click before running the real handler.
    @Override
    public void onClick(View v) {
        try {
            SmsLoginView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable undeclared$) {
            // onClick cannot declare checked exceptions, so rethrow$ lets anything the hook throws
            // propagate unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the original throwable as it is; the return type only allows the
        // throw at the call site.
        throw (T) thrown;
    }
}
