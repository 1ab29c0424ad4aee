/*
 * A phone-number sign-up form that inflates its layout, applies optional styling from
 * PassUIManager and drives three requests through the PassManager service: sending an SMS code,
 * checking that code when its field loses focus, and registering. onClick sends every click
 * through RegisterView$_lancet, which calls back into onClick$___twin___ to choose the send-SMS or
 * register branch. Each request opens a loading dialog that both its failure and success callbacks
 * dismiss. When a protocol text and URL are both set, the protocol box must be ticked before
 * registration is sent. The host forwards onResume and onPause so the SMS countdown resumes and
 * stops with the screen.
 */
package com.baidu.waimai.pass.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.RegisterCallback;
import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.http.ValidateRegisterSmsCallback;
import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.activity.PassWebviewActivity;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

import me.ele.trojan.e.a;

public class RegisterView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setUserProtocol; registration needs the protocol box ticked only when both this text
     * and mProtocolUrl are non-empty.
     */
    String mProtocolText;
    String mProtocolUrl;
    /**
     * Its selected state serves as the protocol checkbox; each click on it flips that state.
     */
    ImageView mIvProtocol;
    private EditText mEtUsername;
    private EditText mEtNewPwd;
    private EditText mEtConfirmNewPwd;
    private QuickDelEditView mEtSmsCode;
    private Button mBtnRegister;
    private TextView mTvErrorTips;
    CountDownButton mBtnSendSms;
    private OnRegisterSuccessListener mOnRegisterSuccessListener;
    private View mRootView;
    private RelativeLayout mRlOther;
    private LinearLayout mLlProtocol;
    /**
     * Used for dialogs and toasts, and cast to Activity when the protocol web page is opened.
     */
    Context mContext;
    OnProtocolClickListener mOnProtocolClickListener;
    private TextView mTvProtocol;

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RegisterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Inflation must come first because initView finds the children in mRootView, and initAction
     * and initStyle use the fields that initView fills.
     */
    public void init() {
        mRootView = inflate(mContext, R.layout.wmpass_layout_register, this);
        initView();
        initAction();
        initStyle();
    }

    /**
     * Each PassUIManager setting is applied only when it is non-null, so unset ones keep the
     * layout's look; the SMS-button background is checked last, so it overrides the general button
     * background on mBtnSendSms.
     */
    private void initStyle() {
        if(PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnRegister.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }
        if(PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnRegister.setTextColor(PassUIManager.getInstance().getButtonTextColor());
            mBtnSendSms.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }
        if(PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtConfirmNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtSmsCode.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtUsername.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }
        if(PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void initView() {
        mEtUsername = (EditText)mRootView.findViewById(R.id.et_phone);
        mEtNewPwd = (EditText)mRootView.findViewById(R.id.et_new_pwd);
        mEtConfirmNewPwd = (EditText)mRootView.findViewById(R.id.et_confirm_new_pwd);
        mEtSmsCode = (QuickDelEditView)mRootView.findViewById(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton)mRootView.findViewById(R.id.btn_send_sms);
        mBtnRegister = (Button)mRootView.findViewById(R.id.btn_register);
        mTvErrorTips = (TextView)mRootView.findViewById(R.id.tv_error_tips);
        mRlOther = (RelativeLayout)mRootView.findViewById(R.id.rl_other);
        mLlProtocol = (LinearLayout)mRootView.findViewById(R.id.ll_protocol);
        mTvProtocol = (TextView)mRootView.findViewById(R.id.tv_protocol);
        mIvProtocol = (ImageView)mRootView.findViewById(R.id.iv_protocol);
    }

    /**
     * Blocks only when text and URL are both set and the box is unticked; for example, with text
     * set but an empty URL it returns true and shows no toast.
     */
    private boolean checkUserProtocol() {
        boolean isChecked = true;
        if(!TextUtils.isEmpty(mProtocolText) && !TextUtils.isEmpty(mProtocolUrl) && !mIvProtocol.isSelected()) {
            PassUtil.showToast(mContext, mContext.getString(R.string.please_select_user_protocol, mProtocolText));
            isChecked = false;
        }
        return isChecked;
    }

    /**
     * Either value empty hides the protocol row and rl_other; both non-empty shows them.
     */
    public void setUserProtocol(String text, String url) {
        mProtocolText = text;
        mProtocolUrl = url;
        boolean isEmpty = TextUtils.isEmpty(text) || TextUtils.isEmpty(url);
        showUserProtocol(isEmpty);
    }

    /**
     * The label falls back to a fixed default title whenever no protocol text has been set.
     */
    public void showUserProtocol(boolean isHidden) {
        mRlOther.setVisibility(isHidden ? GONE : VISIBLE);
        mLlProtocol.setVisibility(isHidden ? GONE : VISIBLE);
        mTvProtocol.setText(TextUtils.isEmpty(mProtocolText) ? "《用户协议》" : mProtocolText);
    }

    private void initAction() {
        mBtnSendSms.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        // Leaving the SMS field with both phone and code filled starts server-side validation;
        // leaving it with either one empty, or entering it, hides the error tip.
        mEtSmsCode.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if(checkValidateRegisterSms()) {
                        validateRegisterSms();
                    } else {
                        mTvErrorTips.setVisibility(GONE);
                    }
                } else {
                    mTvErrorTips.setVisibility(GONE);
                }
            }
        });
        mIvProtocol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                a.b(v);
                mIvProtocol.setSelected(!mIvProtocol.isSelected());
            }
        });
        mTvProtocol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                a.b(v);
                if(mOnProtocolClickListener != null) {
                    mOnProtocolClickListener.onProtocolClick();
                } else {
                    // Without a listener the protocol opens in PassWebviewActivity, which needs
                    // this view's context to be an Activity or the cast fails.
                    PassWebviewActivity.show((Activity)mContext, mProtocolUrl, mProtocolText);
                }
            }
        });
    }

    protected boolean checkValidateRegisterSms() {
        return !PassUtil.isEditTextEmpty(mEtSmsCode) && !PassUtil.isEditTextEmpty(mEtUsername);
    }

    /**
     * The result goes to mTvErrorTips instead of a toast; an empty server message falls back to a
     * fixed failure text, and success hides the tip again.
     */
    protected void validateRegisterSms() {
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().validateRegisterSms(
                PassUtil.getValue(mEtUsername),
                PassUtil.getValue(mEtSmsCode), new ValidateRegisterSmsCallback() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        DialogUtil.dismissLoadingDialog();
                        mTvErrorTips.setVisibility(VISIBLE);
                        if(TextUtils.isEmpty(errorMsg)) {
                            mTvErrorTips.setText("验证失败");
                        } else {
                            mTvErrorTips.setText(errorMsg);
                        }
                    }

                    @Override
                    public void onValidateSuccess() {
                        DialogUtil.dismissLoadingDialog();
                        mTvErrorTips.setVisibility(GONE);
                    }
                }
        );
    }

    /**
     * Reached only through the hook from onClick. The send-SMS branch asks for a code only after
     * the phone check passes, and on success starts the button countdown with the value the server
     * hands to onCountdown.
     */
    final void onClick$___twin___(View v) {
        if(v.getId() == R.id.btn_send_sms) {
            if(PassUtil.isPhoneValid(mContext, mEtUsername, true)) {
                DialogUtil.createLoadingDialog(mContext);
                PassManager.getInstance().getService().getRegisterSms(
                        PassUtil.getValue(mEtUsername), new SmsCodeCallback() {
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, errorMsg);
                            }

                            @Override
                            public void onCountdown(int countdown) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, R.string.sms_vcode_send_success_tips);
                                mBtnSendSms.startCountDown(countdown);
                            }
                        }
                );
            }
        } else if(v.getId() == R.id.btn_register) {
            // checkRegister runs first and && stops early, so the protocol toast appears only
            // after the phone, code and password checks have passed.
            if(checkRegister() && checkUserProtocol()) {
                register();
            }
        }
    }

    /**
     * Sends phone, new password and SMS code; the confirm field is only compared locally. If no
     * success listener is set, a successful registration just closes the dialog.
     */
    private void register() {
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().register(
                PassUtil.getValue(mEtUsername), PassUtil.getValue(mEtNewPwd),
                PassUtil.getValue(mEtSmsCode), new RegisterCallback() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, errorMsg);
                    }

                    @Override
                    public void onRegister(PassAccount account) {
                        DialogUtil.dismissLoadingDialog();
                        if(mOnRegisterSuccessListener != null) {
                            mOnRegisterSuccessListener.onRegisterSuccess(account);
                        }
                    }
                }
        );
    }

    /**
     * Checks run in order phone, SMS code, password match, and the first failure ends the chain,
     * so only that check reports (each is passed true).
     */
    private boolean checkRegister() {
        return PassUtil.isPhoneValid(mContext, mEtUsername, true) &&
                !PassUtil.isVcodeNull(mContext, mEtSmsCode, true) &&
                PassUtil.isPasswordEquals(mContext, mEtNewPwd, mEtConfirmNewPwd, true);
    }

    /**
     * Resumes the countdown on the send-SMS button; the null check covers a call that arrives
     * before that button has been found.
     */
    public void onResume() {
        if(mBtnSendSms != null) {
            mBtnSendSms.resumeCountDown();
        }
    }

    public void onPause() {
        if(mBtnSendSms != null) {
            mBtnSendSms.stopCountDown();
        }
    }

    public interface OnRegisterSuccessListener {
        void onRegisterSuccess(PassAccount account);
    }

    public interface OnProtocolClickListener {
        void onProtocolClick();
    }

    public void setOnRegisterSuccessListener(OnRegisterSuccessListener onRegisterSuccessListener) {
        this.mOnRegisterSuccessListener = onRegisterSuccessListener;
    }

    /**
     * Shows the protocol row even when no text or URL has been set, so the label shows the default
     * title and its clicks go to this listener instead of the web page.
     */
    public void setOnProtocolClickListener(OnProtocolClickListener onProtocolClickListener) {
        showUserProtocol(false);
        this.mOnProtocolClickListener = onProtocolClickListener;
    }

    /**
     * Each getter returns the child view that initView found.
     */
    public EditText getEtUsername() {
        return mEtUsername;
    }

    public EditText getEtNewPwd() {
        return mEtNewPwd;
    }

    public EditText getEtConfirmNewPwd() {
        return mEtConfirmNewPwd;
    }

    public QuickDelEditView getEtSmsCode() {
        return mEtSmsCode;
    }

    public Button getBtnRegister() {
        return mBtnRegister;
    }

    public TextView getTvErrorTips() {
        return mTvErrorTips;
    }

    public CountDownButton getBtnSendSms() {
        return mBtnSendSms;
    }

    public RelativeLayout getRlOther() {
        return mRlOther;
    }

    public LinearLayout getLlProtocol() {
        return mLlProtocol;
    }

    public TextView getTvProtocol() {
        return mTvProtocol;
    }

    public ImageView getIvProtocol() {
        return mIvProtocol;
    }

    /**
     * Delegates every click to the hook; any throwable from it, checked or not, is rethrown
     * unchanged through rethrow$.
     */
    @Override
    public void onClick(View v) {
        try {
            RegisterView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable leaves without
     * being wrapped or declared; the returned value is never actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
