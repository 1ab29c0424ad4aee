/*
 * Form for changing the bound phone number. The user enters a new phone, requests an SMS code
 * through a countdown button, then submits the phone and code with the stored WM uss. Two text
 * watchers keep the submit button enabled only while both fields pass a silent check. They also
 * tell the SMS button whether the phone field has content. Optional listeners report success or an
 * expired uss. The host must forward onResume and onPause so the countdown follows the lifecycle.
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
import com.baidu.waimai.pass.http.ModifyPhoneCallback;
import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class ModifyPhoneView extends LinearLayout implements View.OnClickListener {
    Context mContext;
    CountDownButton mBtnSendSms;
    private EditText mEtSmsCode;
    private EditText mEtPhone;
    private Button mBtnModifyPhone;

    /**
     * Runs after each code edit and re-checks silently, since false means no toast. Submit is
     * enabled only when both fields pass.
     */
    private TextWatcher mCheckTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnModifyPhone.setEnabled(checkModifyPhone(false));
        }
    };

    public ModifyPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ModifyPhoneView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * initView must run first, because initAction and initStyle use the fields it fills.
     */
    public void init() {
        mRootView = View.inflate(mContext, R.layout.wmpass_layout_modify_phone, this);
        initView();
        initAction();
        initStyle();
    }

    /**
     * The SMS button takes the shared button background first, then the SMS-specific one if it is
     * set, so the later check wins.
     */
    private void initStyle() {
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnModifyPhone.setBackgroundDrawable(PassUIManager.getInstance()
                    .getButtonBackground());
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance()
                    .getButtonBackground());
        }
        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnModifyPhone.setTextColor(PassUIManager.getInstance().getButtonTextColor());
            mBtnSendSms.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }
        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtPhone.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtSmsCode.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }
        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    /**
     * View.inflate with a root attaches to that root and returns it, so this holds the view
     * itself.
     */
    private View mRootView;

    private void initView() {
        mEtPhone = (EditText) mRootView.findViewById(R.id.et_phone);
        mEtSmsCode = (EditText) mRootView.findViewById(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton) mRootView.findViewById(R.id.btn_send_sms);
        mBtnModifyPhone = (Button) mRootView.findViewById(R.id.btn_modify_phone);
    }

    private void initAction() {
        mBtnSendSms.setOnClickListener(this);
        mBtnModifyPhone.setOnClickListener(this);
        // mCheckUserNameWatch is declared further down, but field initializers run before the
        // constructor calls init, so it is already set here.
        mEtPhone.addTextChangedListener(mCheckUserNameWatch);
        mEtSmsCode.addTextChangedListener(mCheckTextWatch);
        // Starts disabled because both fields begin empty; the watchers enable it as the user
        // types.
        mBtnModifyPhone.setEnabled(false);
    }

    final void onClick$___twin___(View v) {
        if (v.getId() == R.id.btn_send_sms) {
            // 发送验证码
            if (PassUtil.isPhoneValid(mContext, mEtPhone, true)) {
                DialogUtil.createLoadingDialog(mContext);
                PassManager.getInstance().getService()
                        .getBindPhoneSms(PassUtil.getValue(mEtPhone), new SmsCodeCallback() {

                            @Override
                            public void onFail(int i, String errorMsg) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, errorMsg);
                            }

                            @Override
                            public void onCountdown(int time) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, R.string.sms_vcode_send_success_tips);
                                // The time from the service callback goes to the button unchanged
                                // and starts its countdown.
                                mBtnSendSms.startCountDown(time);
                            }
                        });
            }
        } else if (v.getId() == R.id.btn_modify_phone) {
            // Re-checks with toasts so a failing field explains why the tap did nothing.
            if (checkModifyPhone(true)) {
                modifyPhone();
            }
        }
    }

    private TextWatcher mCheckUserNameWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnModifyPhone.setEnabled(checkModifyPhone(false));
            // The SMS button only needs a non-empty phone here. The full format check runs when it
            // is clicked.
            mBtnSendSms.setPublicEnableFlag(!PassUtil.isAccountNull(mContext, mEtPhone, false));
        }
    };

    /**
     * Checks the phone first; the code is checked only when the phone is valid.
     */
    private boolean checkModifyPhone(boolean showToast) {
        return PassUtil.isPhoneValid(mContext, mEtPhone, showToast)
                && !PassUtil.isVcodeNull(mContext, mEtSmsCode, showToast);
    }

    /**
     * Sends the current WM uss with both field values. Each callback dismisses the loading dialog
     * before it reports anything.
     */
    private void modifyPhone() {
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService()
                .modifyPhone(PassManager.getInstance().getWMUss(),
                        PassUtil.getValue(mEtPhone),
                        PassUtil.getValue(mEtSmsCode), new ModifyPhoneCallback() {

                            @Override
                            public void onFail(int i, String errorMsg) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, errorMsg);
                            }

                            @Override
                            public void onModifySuccess() {
                                DialogUtil.dismissLoadingDialog();
                                if (mOnModifyPhoneSuccessListener != null) {
                                    mOnModifyPhoneSuccessListener.onModifyPhoneSuccess();
                                }
                            }

                            @Override
                            public void onWmussExpired(String errorMsg) {
                                DialogUtil.dismissLoadingDialog();
                                if (mOnWMussExpireListener != null) {
                                    mOnWMussExpireListener.onWMussExpire(errorMsg);
                                }
                            }
                        });
    }

    /**
     * Resumes the SMS countdown. Pair it with onPause, which stops the countdown.
     */
    public void onResume() {
        if (mBtnSendSms != null) {
            mBtnSendSms.resumeCountDown();
        }
    }

    public void onPause() {
        if (mBtnSendSms != null) {
            mBtnSendSms.stopCountDown();
        }
    }

    private OnModifyPhoneSuccessListener mOnModifyPhoneSuccessListener;
    private NormalLoginView.OnWMussExpireListener mOnWMussExpireListener;

    public void setOnModifyPhoneSuccessListener(
            OnModifyPhoneSuccessListener onModifyPhoneSuccessListener) {
        this.mOnModifyPhoneSuccessListener = onModifyPhoneSuccessListener;
    }

    public void setOnWMussExpireListener(
            NormalLoginView.OnWMussExpireListener onWMussExpireListener) {
        this.mOnWMussExpireListener = onWMussExpireListener;
    }

    public interface OnModifyPhoneSuccessListener {
        void onModifyPhoneSuccess();
    }

    public EditText getEtPhone() {
        return mEtPhone;
    }

    public EditText getEtSmsCode() {
        return mEtSmsCode;
    }

    public CountDownButton getBtnSendSms() {
        return mBtnSendSms;
    }

    public Button getBtnModifyPhone() {
        return mBtnModifyPhone;
    }

    // Clicks are routed through the Lancet hook, which then calls onClick$___twin___.
    @Override
    public void onClick(View v) {
        try {
            ModifyPhoneView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * The generic cast rethrows any Throwable unchanged, checked ones included, without declaring
     * it. The return type only lets onClick write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
