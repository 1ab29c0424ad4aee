/*
 * A password-reset form inflated into a LinearLayout, with a new-password field, a confirmation
 * field and a reset button. Construction inflates the layout, binds the widgets, installs the
 * click listener and applies shared styling from PassUIManager. A click first passes through the
 * Lancet hook. The real handler then checks that the two entries match and, if they do, sends the
 * new password with PassManager's stored WMUss while a loading dialog is shown. The registered
 * success listener is told only when the service reports success. Failures show the service's
 * message as a toast.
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

public class SetPwdView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private EditText mEtNewPwd;
    private EditText mEtConfirmNewPwd;
    private Button mBtnReset;

    private View mRootView;
    private OnResetPwdSuccessListener mOnResetPwdSuccessListener;

    public SetPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SetPwdView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The order matters: the layout must be inflated before initView can look up its children, and
     * initAction and initStyle dereference the fields that initView fills.
     */
    public void init() {
        mRootView = inflate(mContext, R.layout.wmpass_layout_reset_pwd, this);
        initView();
        initAction();
        initStyle();
    }

    private void initStyle() {
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnReset.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }

        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnReset.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }

        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtConfirmNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }

        // This check runs last, so when an SMS button background is configured it replaces any
        // general button background on the reset button.
        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            mBtnReset.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void initView() {
        mEtNewPwd = (EditText) mRootView.findViewById(R.id.et_new_pwd);
        mEtConfirmNewPwd = (EditText) mRootView.findViewById(R.id.et_confirm_new_pwd);
        mBtnReset = (Button) mRootView.findViewById(R.id.btn_reset);
    }

    private void initAction() {
        mBtnReset.setOnClickListener(this);
    }

    /**
     * Reached only through onClick and the hook; nothing is sent unless the two password fields
     * pass the check.
     */
    final void onClick$___twin___(View v) {
        if (checkResetPwd()) {
            resetPwd();
        }
    }

    private boolean checkResetPwd() {
        return PassUtil.isPasswordEquals(mContext, mEtNewPwd, mEtConfirmNewPwd, true);
    }

    private void resetPwd() {
        // The dialog opens before the asynchronous call, and each callback branch closes it, so
        // both success and failure end the loading state.
        DialogUtil.createLoadingDialog(mContext);
        // Only the new-password field is sent; the confirmation field serves solely the equality
        // check made before this call.
        PassManager.getInstance().getService().setPwdAlreadyLogin(PassManager.getInstance().getWMUss(), PassUtil.getValue(mEtNewPwd), new RetrievePwdCallback() {
            @Override
            public void onFail(int errNo, String msg) {
                DialogUtil.dismissLoadingDialog();
                PassUtil.showToast(mContext, msg);
            }

            @Override
            public void onRetrieveSuccess() {
                DialogUtil.dismissLoadingDialog();
                // With no listener set, success only closes the dialog and nothing else reacts.
                if (mOnResetPwdSuccessListener != null) {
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

    public interface OnResetPwdSuccessListener {
        public void onResetPwdSuccess();
    }

    /**
     * Passing null removes the listener, so later successes are ignored.
     */
    public void setOnResetPwdSuccessListener(OnResetPwdSuccessListener onResetPwdSuccessListener) {
        mOnResetPwdSuccessListener = onResetPwdSuccessListener;
    }

    // Clicks go through the Lancet hook, which records the click before running the real handler.
    @Override
    public void onClick(View v) {
        try {
            SetPwdView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable undeclared$) {
            // onClick cannot declare checked exceptions, so rethrow$ lets anything the hook throws
            // propagate unchanged instead of being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
