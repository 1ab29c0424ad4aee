/*
 * Shows a change-password form with old, new and confirm fields and one submit button, which is
 * inflated and styled from PassUIManager during construction. A click goes through onClick and
 * ModifyPwdView$_lancet to handleClick. handleClick validates the fields and then calls the pass
 * service's modifyPassword with the WMUss, the weak-password token and the verification code. The
 * callback closes the loading dialog in every outcome and reports through the success listener,
 * the expired-session listener or a toast. The host must call setWeakPassToken and setVCode before
 * the click for those values to be sent.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.ModifyPwdCallback;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class ModifyPwdView extends LinearLayout implements View.OnClickListener {
    private View mRootView;
    private Context mContext;
    private EditText mEtOldPwd, mEtNewPwd, mEtConfirmNewPwd;
    private Button mBtnModify;
    private OnModifyPwdSuccessListener mOnModifyPwdSuccessListener;

    /**
     * These are extra request parameters supplied by the host through the setters. They stay null
     * until set, and the token is reset to an empty string after a successful change.
     */
    private String mWeakPassToken, mVCode;

    public interface OnModifyPwdSuccessListener {
        public void onModifyPasswordSuccess();
    }

    public ModifyPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ModifyPwdView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The layout is inflated into this view itself. initView must run after that, because its
     * lookups search the inflated layout, and initStyle must run after initView, because it uses
     * the widgets that initView finds.
     */
    public void init() {
        mRootView = View.inflate(mContext, R.layout.wmpass_layout_modify_pwd, this);
        initView();
        initAction();
        initStyle();
    }

    private void initStyle() {
        // Each override is applied only when PassUIManager supplies one; otherwise the layout's
        // default stays.
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnModify.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }

        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnModify.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }

        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtOldPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtConfirmNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }

        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnModify.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void initView() {
        mEtOldPwd = (EditText) mRootView.findViewById(R.id.et_old_pwd);
        mEtNewPwd = (EditText) mRootView.findViewById(R.id.et_new_pwd);
        mEtConfirmNewPwd = (EditText) mRootView.findViewById(R.id.et_confirm_new_pwd);
        mBtnModify = (Button) mRootView.findViewById(R.id.btn_modify);
    }

    private void initAction() {
        mBtnModify.setOnClickListener(this);
    }

    /**
     * Reached from onClick through ModifyPwdView$_lancet. Only the modify button is given this
     * listener, so no view id check is made.
     */
    final void handleClick(View v) {
        if (checkModifyPwd()) {
            modifyPassword();
        }
    }

    /**
     * 检查修改密码参数
     */
    private boolean checkModifyPwd() {
        // An empty old password gets a toast and a false result. Otherwise the result rests
        // entirely on PassUtil.isPasswordEquals comparing the new and confirm fields.
        if (PassUtil.isEditTextEmpty(mEtOldPwd)) {
            PassUtil.showToast(mContext, R.string.old_pwd_null_tips);
        } else {
            return PassUtil.isPasswordEquals(mContext, mEtNewPwd, mEtConfirmNewPwd, true);
        }
        return false;
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        // Each of the three callback methods below dismisses this dialog, so any new callback path
        // must dismiss it too.
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService()
                .modifyPassword(PassManager.getInstance().getWMUss(), mWeakPassToken, mVCode,
                        PassUtil.getValue(mEtOldPwd), PassUtil.getValue(mEtNewPwd),
                        new ModifyPwdCallback() {

                            @Override
                            public void onWmussExpired(String wmUss) {
                                DialogUtil.dismissLoadingDialog();
                                // On an expired session the listener, if set, receives the value
                                // from the service. Without a listener, nothing follows the dialog
                                // closing.
                                if (mOnWMussExpireListener != null) {
                                    mOnWMussExpireListener.onWMussExpire(wmUss);
                                }
                            }

                            @Override
                            public void onModifySuccess() {
                                DialogUtil.dismissLoadingDialog();
                                // Clears the token so that a later change from this view does not
                                // resend it.
                                mWeakPassToken = "";
                                if (mOnModifyPwdSuccessListener != null) {
                                    mOnModifyPwdSuccessListener.onModifyPasswordSuccess();
                                }
                            }

                            @Override
                            public void onFail(int requestCode, String responseMsg) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, responseMsg);
                            }
                        });
    }

    public void setOnModifyPwdSuccessListener(OnModifyPwdSuccessListener onModifyPwdSuccessListener) {
        mOnModifyPwdSuccessListener = onModifyPwdSuccessListener;
    }

    /**
     * The listener type comes from NormalLoginView. While it is null, expiry is ignored after the
     * dialog closes.
     */
    private NormalLoginView.OnWMussExpireListener mOnWMussExpireListener;

    public void setOnWMussExpireListener(NormalLoginView.OnWMussExpireListener onWMussExpireListener) {
        mOnWMussExpireListener = onWMussExpireListener;
    }

    /**
     * These getters expose the inner widgets so hosts can prefill or restyle them.
     */
    public EditText getEtOldPwd() {
        return mEtOldPwd;
    }

    public EditText getEtConfirmNewPwd() {
        return mEtConfirmNewPwd;
    }

    public EditText getEtNewPwd() {
        return mEtNewPwd;
    }

    public Button getBtnModify() {
        return mBtnModify;
    }

    public void setWeakPassToken(String weakPassToken) {
        mWeakPassToken = weakPassToken;
    }

    public void setVCode(String vCode) {
        mVCode = vCode;
    }

    @Override
    public void onClick(View v) {
        // Clicks go through ModifyPwdView$_lancet rather than straight to handleClick, so a.b is
        // called first.
        try {
            ModifyPwdView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site. A checked
        // Throwable therefore leaves onClick unwrapped without a throws clause, and this method
        // never returns normally.
        throw (T) thrown;
    }
}
