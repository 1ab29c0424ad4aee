/*
 * A password-reset form with new and confirm password fields and one reset button. A click goes
 * from onClick through ResetPwdView$_lancet back to onClick$___twin___, which checks that the two
 * passwords match and then sends the token and the new password to the PassManager service. A
 * loading dialog covers the request, and both callbacks dismiss it; success goes to the optional
 * listener and failure to a toast. setToken must be called before the button is pressed, since
 * mToken is sent as it stands.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.RetrievePwdCallback;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class ResetPwdView extends LinearLayout implements View.OnClickListener {
    private EditText mEtNewPwd;
    private EditText mEtConfirmNewPwd;
    private Button mBtnReset;
    private View mRootView;
    private Context mContext;
    private OnResetPwdSuccessListener mOnResetPwdSuccessListener;
    /**
     * Sent unchanged with the reset request; it stays null until setToken is called.
     */
    private String mToken;

    public ResetPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ResetPwdView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Inflation must come first because initView finds the children in mRootView, and initAction
     * and initStyle use those fields.
     */
    public void init() {
        mRootView = inflate(mContext, R.layout.wmpass_layout_reset_pwd, this);
        initView();
        initAction();
        initStyle();
    }

    /**
     * The SMS-button background is checked last, so when both are set it replaces the general
     * button background on mBtnReset.
     */
    private void initStyle() {
        if(PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnReset.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }
        if(PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnReset.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }
        if(PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtConfirmNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }
        if(PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnReset.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void initView() {
        mEtNewPwd = (EditText)mRootView.findViewById(R.id.et_new_pwd);
        mEtConfirmNewPwd = (EditText)mRootView.findViewById(R.id.et_confirm_new_pwd);
        mBtnReset = (Button)mRootView.findViewById(R.id.btn_reset);
    }

    private void initAction() {
        mBtnReset.setOnClickListener(this);
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * The clicked view is not checked, since mBtnReset is the only view given this listener.
     */
    final void onClick$___twin___(View v) {
        if(checkResetPwd()) {
            resetPwd();
        }
    }

    /**
     * Only the password match is checked here; mToken is not checked before the request.
     */
    private boolean checkResetPwd() {
        return PassUtil.isPasswordEquals(mContext, mEtNewPwd, mEtConfirmNewPwd, true);
    }

    private void resetPwd() {
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().resetPwd(mToken, PassUtil.getValue(mEtNewPwd), new RetrievePwdCallback() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                DialogUtil.dismissLoadingDialog();
                PassUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onRetrieveSuccess() {
                DialogUtil.dismissLoadingDialog();
                if(mOnResetPwdSuccessListener != null) {
                    mOnResetPwdSuccessListener.onResetPwdSuccess();
                }
            }
        });
    }

    public EditText getEtNewPwd() {
        return mEtNewPwd;
    }

    public EditText getEtConfirmNewPwd() {
        return mEtConfirmNewPwd;
    }

    public Button getBtnReset() {
        return mBtnReset;
    }

    public void setOnResetPwdSuccessListener(OnResetPwdSuccessListener onResetPwdSuccessListener) {
        this.mOnResetPwdSuccessListener = onResetPwdSuccessListener;
    }

    /**
     * Delegates every click to the hook; any throwable from it is rethrown unchanged through
     * rethrow$.
     */
    @Override
    public void onClick(View v) {
        try {
            ResetPwdView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable leaves without
     * being wrapped; nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnResetPwdSuccessListener {
        void onResetPwdSuccess();
    }


}
