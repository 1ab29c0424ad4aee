/*
 * Runs a two-step dialog that sets a password: the user types a password and then types it again.
 * The listener receives the password only when both entries match. One dialog is built lazily and
 * reused. mCurrentStep decides which title, tip and button text refresh() shows, and the next
 * button moves from STEP1 to STEP2, keeping the first entry in mOldPassword. The chainable tip and
 * title setters only change stored strings, so they take effect at the next refresh, not on the
 * dialog already on screen.
 */
package com.baidu.waimai.balance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.widge.PasswordEditText;
import com.baidu.waimai.rider.base.utils.Util;

public class PwdSetDialogManager {
    Dialog mPwdDialog;
    PasswordEditText mEtPassword;
    /**
     * Holds the first entry for comparison and is reset to empty on each fresh show. A dialog
     * opened directly at STEP2 therefore has nothing to compare against.
     */
    String mOldPassword;
    private TextView mTvTips;
    private TextView mTvTitle;
    private TextView mTvNext;

    private Context mContext;

    public static final int STEP1 = 1;
    public static final int STEP2 = 2;

    public interface OnPwdSetListener {
        void onPwdSet(String pwd);
    }

    /**
     * refresh handles only STEP1 and STEP2. The next button treats any value other than STEP1 as
     * the confirm step.
     */
    int mCurrentStep = STEP1;

    public PwdSetDialogManager(Context context) {
        mContext = context;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * PwdSetDialogManager(ctx).tipOne(a).titleTwo(b).
     */
    public PwdSetDialogManager tipOne(String tip) {
        mTipOne = tip;
        return this;
    }

    public PwdSetDialogManager tipTwo(String tip) {
        mTipTwo = tip;
        return this;
    }

    public PwdSetDialogManager TttleOne(String title) {
        mTitleOne = title;
        return this;
    }

    public PwdSetDialogManager titleTwo(String title) {
        mTitleTwo = title;
        return this;
    }

    OnPwdSetListener mOnPwdSetListener;

    public void showDialog() {
        showDialog(STEP1);
    }

    /**
     * Builds the views on the first call. The step argument is applied only when the dialog was
     * not already showing.
     */
    public void showDialog(int step) {
        if (mPwdDialog == null) {
            View view = Util.inflate(R.layout.dialog_pwd_set);
            final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            mTvTips = (TextView) view.findViewById(R.id.tv_tips);
            mTvNext = (TextView) view.findViewById(R.id.tv_next);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mEtPassword = (PasswordEditText) view.findViewById(R.id.et_password);

            ivClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPwdDialog != null && mPwdDialog.isShowing()) {
                        mPwdDialog.dismiss();
                    }

                }
            });

            mPwdDialog = new Dialog(mContext, R.style.dialog);
            mPwdDialog.setContentView(view, new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            mPwdDialog.setCanceledOnTouchOutside(false);

            mPwdDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // Replaces the close listener set above, so a close tap dismisses without the
            // isShowing check.
            ivClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPwdDialog != null) {
                        mPwdDialog.dismiss();
                    }
                }
            });

            mTvNext.setOnClickListener(mNextOnClickListener);
        }
        // The step and the stored first entry are reset only on a fresh show. A call while the
        // dialog is showing keeps the current step, yet refresh below still clears the typed text.
        if (mPwdDialog != null && !mPwdDialog.isShowing()) {
            mPwdDialog.show();
            mCurrentStep = step;
            mOldPassword = "";
        }
        refresh();

    }

    /**
     * Empties the field and puts focus back, so each step starts blank. The texts are read from
     * the fields at this moment.
     */
    final void refresh() {
        mEtPassword.setText("");
        mEtPassword.requestFocus();
        if (mCurrentStep == STEP1) {
            mTvTitle.setText(mTitleOne);
            mTvTips.setText(mTipOne);
            mTvNext.setText("下一步");
        } else if (mCurrentStep == STEP2) {
            mTvTitle.setText(mTitleTwo);
            mTvTips.setText(mTipTwo);
            mTvNext.setText("确认");
        }

    }

    /**
     * Defaults, used unless the setters replace them before the next refresh.
     */
    private String mTitleOne = "设置提现密码";
    private String mTitleTwo = "再次输入密码";

    private String mTipOne = "密码为6位数字，不可设置6位连续数字或重复数字，不可与生日相同";
    private String mTipTwo = "再次输入提现密码";

    public void dismiss() {
        if (mPwdDialog != null && mPwdDialog.isShowing()) {
            mPwdDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (mPwdDialog != null && mPwdDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void setOnPwdSetListener(OnPwdSetListener onPwdSetListener) {
        this.mOnPwdSetListener = onPwdSetListener;
    }

    private OnClickListener mNextOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Both steps need at least 6 characters, so "12345" gets the toast and the step stays
            // unchanged.
            if (Util.isEditTextEmpty(mEtPassword) || mEtPassword.getText().length() < 6) {
                Util.showToast("请输入6位数字密码");
            } else {
                // First entry: store it, switch to STEP2 and redraw with the second title and tip
                // and the confirm label.
                if (mCurrentStep == STEP1) {
                    mOldPassword = Util.getValue(mEtPassword);
                    mCurrentStep = STEP2;
                    refresh();
                } else {
                    // Mismatch, e.g. 123456 then 654321: show a toast, clear the field and stay on
                    // STEP2 with the first entry kept, so only the repeat is retyped. An empty
                    // mOldPassword skips this check.
                    if (!Util.isEmpty(mOldPassword) && !mOldPassword.equals(Util.getValue(mEtPassword))) {
                        Util.showToast("两次输入的密码不一致");
                        mEtPassword.setText("");
                        return;
                    }

                    // Match: close the dialog first, then pass the value, which the field still
                    // holds.
                    dismiss();
                    if (mOnPwdSetListener != null) {
                        mOnPwdSetListener.onPwdSet(Util.getValue(mEtPassword));
                    }
                }
            }
        }
    };
}
