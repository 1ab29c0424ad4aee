/*
 * Lets a user request an SMS code for a phone number, type it in, and press next so the pass
 * service validates the pair. Two text watchers keep the send-SMS and next buttons enabled only
 * while the fields pass silent PassUtil checks. The send request reports to a SendSmsCallback,
 * which starts the CountDownButton timer. Validation reports through
 * OnPhoneValidateSuccessListener with the phone and code as entered. Hosts forward onResume and
 * onPause so the countdown resumes and stops with the screen.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.http.ValidateRegisterSmsCallback;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class PhoneValidateView extends LinearLayout implements View.OnClickListener {
    private View mRootView;
    private EditText mEtUsername, mEtSmsCode;
    private Button mBtnNext;
    /**
     * Package-private so SendSmsCallback can reach the button and context.
     */
    CountDownButton mBtnSendSms;
    /**
     * Assigned before init runs, because the watchers and the callbacks toast through it.
     */
    Context mContext;

    private OnPhoneValidateSuccessListener mOnPhoneValidateSuccessListener;

    /**
     * onValidateFailed receives the raw code and message from the service, and the message may be
     * empty.
     */
    public interface OnPhoneValidateSuccessListener {
        void onValidateSuccess(String phone, String code);

        void onValidateFailed(int code, String msg);
    }

    public void setOnPhoneValidateSuccessListener(OnPhoneValidateSuccessListener onPhoneValidateSuccessListener) {
        mOnPhoneValidateSuccessListener = onPhoneValidateSuccessListener;
    }

    public PhoneValidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PhoneValidateView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Order matters: inflate attaches the layout, initView finds the widgets in it, and initAction
     * and initStyle then use those widgets.
     */
    public void init() {
        mRootView = View.inflate(mContext, R.layout.wmpass_layout_phone_validate_view, this);
        initView();
        initAction();
        initStyle();
    }

    private void initStyle() {
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnNext.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }

        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnNext.setTextColor(PassUIManager.getInstance().getButtonTextColor());
            mBtnSendSms.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }

        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtSmsCode.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtUsername.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }

        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void initView() {
        mEtUsername = (EditText) mRootView.findViewById(R.id.et_phone);
        mBtnNext = (Button) mRootView.findViewById(R.id.btn_next);
        mEtSmsCode = (EditText) mRootView.findViewById(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton) mRootView.findViewById(R.id.btn_send_sms);
    }

    private void initAction() {
        mBtnNext.setOnClickListener(this);
        mBtnSendSms.setOnClickListener(this);
        // The watcher fields are set by their initialisers, which run before the constructor body
        // calls init, so they are non-null here.
        mEtUsername.addTextChangedListener(mCheckUserNameWatch);
        mEtSmsCode.addTextChangedListener(mCheckTextWatch);

        // Both buttons start disabled, and typing re-enables them through the watchers.
        mBtnSendSms.setPublicEnableFlag(false);
        mBtnNext.setEnabled(false);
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
            // Passing false keeps the checks silent while typing. If isAccountNull accepts the
            // phone but the code is empty, send-SMS is enabled and next stays disabled.
            mBtnSendSms.setPublicEnableFlag(!PassUtil.isAccountNull(mContext, mEtUsername, false));
            mBtnNext.setEnabled(checkLoginSms(false));
        }
    };

    private TextWatcher mCheckTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the next button depends on the code field, so this watcher leaves send-SMS
            // alone.
            mBtnNext.setEnabled(checkLoginSms(false));
        }
    };

    final void handleClick(View v) {
        // One handler serves both buttons and picks the action by view id. Clicks from any other
        // view do nothing.
        if (v.getId() == R.id.btn_send_sms) {
            // Passing true lets the check toast its own message, so a rejected phone gets feedback
            // and no request is sent.
            if (!PassUtil.isAccountNull(mContext, mEtUsername, true)) {
                DialogUtil.createLoadingDialog(mContext);
                // Each request gets a new SendSmsCallback with this view as owner, and both of its
                // methods close the dialog opened above.
                PassManager.getInstance().getService().getLoginSms(PassUtil.getValue(mEtUsername),
                        new SendSmsCallback(this));
            }
        } else if (v.getId() == R.id.btn_next) {
            if (checkLoginSms(true)) {
                validateRegisterSms();
            }
        }
    }

    /**
     * 检查短信登录的参数是否合法
     */
    private boolean checkLoginSms(boolean isToast) {
        // The check short-circuits. When the phone check fails, the code field is neither checked
        // nor toasted about.
        return !PassUtil.isAccountNull(mContext, mEtUsername, isToast)
                && !PassUtil.isVcodeNull(mContext, mEtSmsCode, isToast);
    }

    /**
     * 校验注册短信验证码
     */
    private void validateRegisterSms() {
        // Both callback methods below dismiss this dialog.
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService()
                .validateRegisterSms(PassUtil.getValue(mEtUsername), PassUtil.getValue(mEtSmsCode),
                        new ValidateRegisterSmsCallback() {

                            @Override
                            public void onValidateSuccess() {
                                DialogUtil.dismissLoadingDialog();
                                if (mOnPhoneValidateSuccessListener != null) {
                                    // The values are read again from the fields when the callback
                                    // runs, so the listener gets any edits made while the request
                                    // was pending.
                                    mOnPhoneValidateSuccessListener.onValidateSuccess(
                                            PassUtil.getValue(mEtUsername), PassUtil.getValue(mEtSmsCode));
                                }
                            }

                            @Override
                            public void onFail(int requestCode, String responseString) {
                                DialogUtil.dismissLoadingDialog();
                                // An empty or null server message is replaced by a fixed toast
                                // text, but the listener still receives the original
                                // responseString.
                                if (TextUtils.isEmpty(responseString)) {
                                    PassUtil.showToast(mContext, "验证失败");
                                } else {
                                    PassUtil.showToast(mContext, responseString);
                                }

                                if (mOnPhoneValidateSuccessListener != null) {
                                    mOnPhoneValidateSuccessListener.onValidateFailed(requestCode,
                                            responseString);
                                }
                            }
                        });
    }

    /**
     * Resumes the countdown that onPause stopped. Hosts call both methods from their own
     * lifecycle.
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

    public EditText getEtUsername() {
        return mEtUsername;
    }

    public Button getBtnLogin() {
        return mBtnNext;
    }

    public EditText getEtSmsCode() {
        return mEtSmsCode;
    }

    public CountDownButton getBtnSendSms() {
        return mBtnSendSms;
    }

    @Override
    public void onClick(View v) {
        // Clicks go through PhoneValidateView$_lancet to handleClick, and any Throwable, checked
        // or not, is rethrown unwrapped.
        try {
            PhoneValidateView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static nested class with an explicit owner reference. It reads the package-private
     * mContext and mBtnSendSms of that owner.
     */
    static class SendSmsCallback extends SmsCodeCallback {
        final PhoneValidateView owner;

        SendSmsCallback(PhoneValidateView owner) {
            this.owner = owner;
        }

        @Override
        public void onCountdown(int time) {
            // A send counts as successful here: the dialog closes, a success toast shows, and the
            // button counts down from the given time.
            DialogUtil.dismissLoadingDialog();
            PassUtil.showToast(owner.mContext, R.string.sms_vcode_send_success_tips);
            owner.mBtnSendSms.startCountDown(time);
        }

        @Override
        public void onFail(int requestCode, String responseString) {
            DialogUtil.dismissLoadingDialog();
            // Failure only closes the dialog and shows the server message. The countdown is not
            // started, so the send button stays as it was.
            PassUtil.showToast(owner.mContext, responseString);
        }
    }
}
