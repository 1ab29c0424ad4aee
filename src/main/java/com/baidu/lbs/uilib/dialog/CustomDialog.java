/*
 * Wraps a platform Dialog that has a title, a replaceable content area holding a default text
 * field, and OK and Cancel buttons. The constructor runs init, which builds the dialog and binds
 * views, so every other method can assume those fields are set. Button clicks go from the static
 * listener classes through the lancet helpers into onClick$___twin___, which calls the replaceable
 * DialogInterface callbacks; by default both callbacks only dismiss. A text watcher on the default
 * field keeps the OK button disabled while the input holds nothing but spaces.
 */
package com.baidu.lbs.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.uilib.R;

public class CustomDialog {

    private TextView mTitleView;
    private FrameLayout mContainerView;
    private TextView mOkView;
    private TextView mCancelView;
    private EditText mEditText;
    /**
     * Assigned once in init, so show, dismiss and the click listeners dereference it without null
     * checks.
     */
    Dialog mDialog = null;

    protected Context mContext;
    /**
     * Read only by show; false by default, so the keyboard does not open unless
     * enableSoftInputAutoShow(true) is called first.
     */
    private boolean autoShowInput = false;

    public void enableSoftInputAutoShow(boolean enable) {
        this.autoShowInput = enable;
    }

    /**
     * Does nothing if the dialog is already visible. Any Exception from showing or from the
     * input-method calls is printed and swallowed, so callers get no failure signal.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
                if(autoShowInput){
                    // Set after show so it applies to the window that is now visible; the explicit
                    // toggle below then requests the keyboard.
                    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard first, while the dialog window and its token still exist, then dismisses.
     * Exceptions are printed and swallowed.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mDialog.getWindow().getDecorView().getWindowToken(), 0);
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TextView getCancelView() {
        return mCancelView;
    }

    public TextView getOkView() {
        return mOkView;
    }

    /**
     * Null is ignored. A non-null view replaces everything in the container, including the default
     * edit layout, but mEditText and its watcher still point at the removed field.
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
     * Default behaviour only closes the dialog; a replacement set through setCancelClickListener
     * must call dismiss itself if the dialog should close.
     */
    DialogInterface.OnClickListener mOnCancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
        }
    };

    DialogInterface.OnClickListener mOnOkClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
        }
    };

    /**
     * Null is ignored, so the previous callback, default or custom, stays in place and the default
     * can't be restored.
     */
    public void setCancelClickListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener != null) {
            mOnCancelClickListener = onClickListener;
        }
    }

    public void setOkClickListener(DialogInterface.OnClickListener onClickListener) {
        if (onClickListener != null) {
            mOnOkClickListener = onClickListener;
        }
    }

    /**
     * Always makes the title visible, unlike the String overload, which hides it for empty text.
     */
    public void setTitleText(int titleId) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleId);
    }

    public void setTitleText(String title) {
        // Null and "" both hide the title view entirely rather than showing a blank line.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    /**
     * setContentView must run before any findViewById call, because lookups search the dialog's
     * content.
     */
    private void init() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(R.layout.dialog_custom);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //dialog宽度和高度
        // Touching outside the window does not cancel; the dialog closes only through the button
        // callbacks or dismiss.
        mDialog.setCanceledOnTouchOutside(false);

        mTitleView = (TextView) mDialog.findViewById(R.id.title);

        mOkView = (TextView) mDialog.findViewById(R.id.ok);
        mCancelView = (TextView) mDialog.findViewById(R.id.cancel);
        mOkView.setOnClickListener(new OkClickListener(this));
        mCancelView.setOnClickListener(new CancelClickListener(this));

        // Inflated with no parent so it can be added to the container below; its text field is
        // found on this view, not on the dialog.
        View containerView = View.inflate(mContext, R.layout.dialog_default_edit, null);
        mContainerView = (FrameLayout) mDialog.findViewById(R.id.custom_view);
        mContainerView.addView(containerView);

        mEditText = (EditText) containerView.findViewById(R.id.suggestion_et);

        // Fires only on later edits, so the OK button's state before the first edit comes from the
        // layout.
        mEditText.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // For example "   " leaves the button disabled, while " a" enables it.
        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            if (isInputEmpty(input)) {
                disableOkBtn();
            } else {
                enableOkBtn();
            }
        }
    };

    public CustomDialog(Context context) {
        mContext = context;
        init();
    }

    private void enableOkBtn() {
        if (mOkView != null) {
            mOkView.setEnabled(true);
        }
    }

    private void disableOkBtn() {
        if (mOkView != null) {
            mOkView.setEnabled(false);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    // Input counts as empty when it has no characters other than spaces
    private boolean isInputEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        // Only the space character counts as blank, so input such as a tab or newline alone is
        // treated as non-empty.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }


    /**
     * Keeps a reference to its CustomDialog and reads mOnOkClickListener at click time, so a
     * callback set after init still takes effect.
     */
    static class OkClickListener implements View.OnClickListener {


        final CustomDialog customDialog;
        OkClickListener(CustomDialog dialog) {
            super();
            this.customDialog = dialog;
        }

        /**
         * Passes the wrapped Dialog and a which value of 0.
         */
        final void onClick$___twin___(View v) {
            if (customDialog.mOnOkClickListener != null) {
                customDialog.mOnOkClickListener.onClick(customDialog.mDialog, 0);
            }
        }

        @Override
        public void onClick(View view) {
            // The helper declares Throwable, so anything it throws is passed to rethrow$ to
            // propagate without a checked-exception declaration.
            try {
                CustomDialog$OkClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }


        // Rethrows any throwable unchecked
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // Because of erasure the cast is never checked, so the original throwable leaves
            // unchanged; the return type exists only so callers can write throw.
            throw (T) thrown;
        }
    }

    /**
     * Same shape as OkClickListener but reads mOnCancelClickListener when clicked.
     */
    static class CancelClickListener implements View.OnClickListener {


        final CustomDialog customDialog;
        CancelClickListener(CustomDialog dialog) {
            super();
            this.customDialog = dialog;
        }

        final void onClick$___twin___(View v) {
            if (customDialog.mOnCancelClickListener!= null) {
                customDialog.mOnCancelClickListener.onClick(customDialog.mDialog, 0);
            }
        }

        @Override
        public void onClick(View view) {
            // Goes through the lancet helper, which ends by calling onClick$___twin___ on this
            // listener.
            try {
                CustomDialog$CancelClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }


        // Rethrows any throwable unchecked
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast is erased, so the original throwable propagates unwrapped.
            throw (T) thrown;
        }
    }
}
