/*
 * Wraps a platform Dialog that has a title, a replaceable content area holding a default text
 * field, and a single OK button. The constructor runs init, which builds the dialog and binds
 * views before any other method is used. A click on OK goes from OkClickListener through the
 * lancet helper into onClick$___twin___, which calls the replaceable mOnClickListener, whose
 * default only dismisses the dialog. Unlike CustomDialog, it has no keyboard handling and no text
 * watcher.
 */
package com.baidu.lbs.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class CustomTipDialog {

    private TextView mTitleView;
    private FrameLayout mContainerView;
    private TextView mOkView;
    private EditText mEditText;
    Dialog mDialog = null;

    protected Context mContext;

    /**
     * Shows only when not already visible; exceptions are printed and swallowed.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses directly with no soft-keyboard hiding; exceptions are printed and swallowed.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TextView getOkView() {
        return mOkView;
    }

    /**
     * Null is ignored; otherwise the default edit layout is removed, but mEditText still refers to
     * the removed field.
     */
    public void setContent(View contentView) {
        if (contentView != null) {
            mContainerView.removeAllViews();
            mContainerView.addView(contentView);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Called for the OK button; a replacement must call dismiss itself if the dialog should close.
     */
    DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
        }
    };

    /**
     * Null is ignored, so the current callback stays.
     */
    public void setOkClickListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener != null) {
            mOnClickListener = onClickListener;
        }
    }

    public void setTitleText(int titleId) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleId);
    }

    /**
     * Always makes the title visible, even for null or empty text.
     */
    public void setTitleText(String title) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
    }

    /**
     * setContentView runs before the findViewById lookups that depend on it; the default edit
     * layout is inflated parentless and added to the container.
     */
    private void init() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(R.layout.dialog_tip_custom);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //dialog宽度和高度
        mDialog.setCanceledOnTouchOutside(false);

        mTitleView = (TextView) mDialog.findViewById(R.id.title);

        mOkView = (TextView) mDialog.findViewById(R.id.ok);
        mOkView.setOnClickListener(new OkClickListener(this));

        View containerView = View.inflate(mContext, R.layout.dialog_default_edit, null);
        mContainerView = (FrameLayout) mDialog.findViewById(R.id.custom_view);
        mContainerView.addView(containerView);

        // No watcher is attached, so the OK button's enabled state does not depend on this field's
        // text.
        mEditText = (EditText) containerView.findViewById(R.id.suggestion_et);

    }

    public CustomTipDialog(Context context) {
        mContext = context;
        init();
    }

    /**
     * Reads tipDialog.mOnClickListener at click time, so a callback set after construction is
     * used.
     */
    static class OkClickListener implements View.OnClickListener {


        final CustomTipDialog tipDialog;
        OkClickListener(CustomTipDialog dialog) {
            super();
            this.tipDialog = dialog;
        }

        /**
         * Passes the wrapped Dialog and a which value of 0.
         */
        final void onClick$___twin___(View v) {
            if (tipDialog.mOnClickListener != null) {
                tipDialog.mOnClickListener.onClick(tipDialog.mDialog, 0);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                CustomTipDialog$OkClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }


        // Rethrows any throwable unchecked
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast is erased, so the original throwable propagates unwrapped; the return type
            // only lets callers write throw.
            throw (T) thrown;
        }
    }
}
