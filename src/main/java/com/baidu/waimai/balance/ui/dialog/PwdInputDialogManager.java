/*
 * Shows a password-entry dialog and passes the typed password to a listener. The dialog is built
 * on the first showDialog call and reused after that. showDialog inflates the layout, wires the
 * close and next buttons, and on each fresh show clears the field and applies the stored title.
 * The next button checks the length, dismisses the dialog and only then calls OnPwdInputListener.
 * setTitle and setOnPwdInputListener can be called at any time, because their values are read at
 * show or click time.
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

public class PwdInputDialogManager {
    /**
     * Null until the first showDialog, and dismiss and isShowing treat null as not shown, so both
     * can be called before any dialog exists.
     */
    Dialog mPwdDialog;
    PasswordEditText mEtPassword;
    OnPwdInputListener mOnPwdInputListener;
    private TextView mTvNext;
    private TextView mTvTitle;

    private Context mContext;

    /**
     * Applied on a show only when non-empty; otherwise the title view keeps the layout's text or
     * the last title applied.
     */
    private String mTitle;

    public PwdInputDialogManager(Context context) {
        mContext = context;
    }

    public interface OnPwdInputListener {
        void onPwdInput(String pwd);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void showDialog() {
        if (mPwdDialog == null) {
            View view = Util.inflate(R.layout.dialog_pwd_input);
            final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            mTvNext = (TextView) view.findViewById(R.id.tv_next);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mEtPassword = (PasswordEditText) view.findViewById(R.id.et_password);

            ivClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });

            mPwdDialog = new Dialog(mContext, R.style.dialog);
            mPwdDialog.setContentView(view, new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // A tap outside does not close the dialog, and the keyboard is asked to be visible
            // because input is typed.
            mPwdDialog.setCanceledOnTouchOutside(false);

            mPwdDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // Replaces the close listener set above, so a close tap calls the dialog's own
            // dismiss.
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
        // A call while the dialog is already showing does nothing, so digits already typed are
        // kept.
        if (mPwdDialog != null && !mPwdDialog.isShowing()) {
            if (!Util.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            }

            // The reused view still holds the last entry after a dismiss, so each fresh show
            // starts from an empty field.
            mEtPassword.setText("");
            mEtPassword.requestFocus();

            mPwdDialog.show();
        }
    }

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

    public void setOnPwdInputListener(OnPwdInputListener onPwdInputListener) {
        this.mOnPwdInputListener = onPwdInputListener;
    }

    /**
     * Empty input or fewer than 6 characters, such as "12345", gets a toast and the dialog stays
     * open. Otherwise the dialog is dismissed before the listener receives the field's text.
     */
    private OnClickListener mNextOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Util.isEditTextEmpty(mEtPassword) || mEtPassword.getText().length() < 6) {
                Util.showToast("请输入6位数字密码");
            } else {
                dismiss();
                if (mOnPwdInputListener != null) {
                    mOnPwdInputListener.onPwdInput(Util.getValue(mEtPassword));
                }
            }
        }
    };
}
