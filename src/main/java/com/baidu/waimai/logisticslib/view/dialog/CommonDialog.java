/*
 * A Dialog subclass plus a Builder that fills in dialog_common with a title, a message and ok and
 * cancel text. show, dismiss and hide go through the CommonDialog$_lancet hooks and end in the
 * Dialog superclass methods. Callers set values on the Builder, then call create to inflate and
 * size the CommonDialog. The Builder's show and dismiss act on the dialog that create stored, so
 * create must run before either of them.
 */
package com.baidu.waimai.logisticslib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

public class CommonDialog extends Dialog {

    /**
     * These overrides hand off to the hook class. The hooks call the ___twin___ methods, and those
     * are the only path here to super.show, super.dismiss and super.hide.
     */
    @Override
    public void show() {
        CommonDialog$_lancet.me_ele_trojan_lancet_LancetHook_showDialog(this);
    }

    @Override
    public void dismiss() {
        CommonDialog$_lancet.me_ele_trojan_lancet_LancetHook_dismissDialog(this);
    }

    @Override
    public void hide() {
        CommonDialog$_lancet.me_ele_trojan_lancet_LancetHook_hideDialog(this);
    }

    /**
     * Being final, this always reaches the superclass behavior, because no subclass can override
     * it.
     */
    final void show$___twin___() {
        super.show();
    }

    final void dismiss$___twin___() {
        super.dismiss();
    }

    final void hide$___twin___() {
        super.hide();
    }


    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    static public class Builder {
        private Context mContext;
        private View.OnClickListener okClickListener, cancelClickListener;
        private int contentView;
        private CharSequence title, message;
        private CharSequence positiveButtonText, negativeButtonText;
        private TextView mTvOk, mTvCancel, mTvTitle, mTvCons;
        private Dialog mDialog;
        /**
         * Fraction of the display width used in create. For example, 0.7 on a 1080-pixel display
         * gives 756 pixels.
         */
        private double widthPercent = 0.7;

        private Activity mActivity;

        /**
         * The context is cast to Activity here, so a context that is not an Activity throws
         * ClassCastException at construction. The Activity supplies the display and the finishing
         * state.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.contentView = R.layout.dialog_common;
            mActivity = (Activity) context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setOKText(CharSequence positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setCancelText(CharSequence negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setOkClickListener(View.OnClickListener needResubmitButtonListener) {
            this.okClickListener = needResubmitButtonListener;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener needCancelOrderListener) {
            this.cancelClickListener = needCancelOrderListener;
            return this;
        }

        /**
         * This only takes effect when set before create, which reads widthPercent once.
         */
        public Builder setWidthPercent(float width) {
            widthPercent = width;
            return this;
        }


        public void show() {
            // Showing is skipped when the activity is finishing.
            if (mActivity == null || mActivity.isFinishing()) return;


            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        public void dismiss() {
            // Both listeners are cleared before dismissing. This only affects a later create,
            // because views built earlier keep the listeners already attached.
            if (mDialog.isShowing()) {
                cancelClickListener = null;
                okClickListener = null;
                mDialog.dismiss();
            }
        }

        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            CommonDialog dialog = new CommonDialog(mContext, R.style.Dialog);
            View layout = inflater.inflate(contentView, null);
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            Display d = mActivity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The int cast truncates the width. For example, 0.7 × 1081 = 756.7, which is stored
            // as 756.
            p.width = (int) (d.getWidth() * widthPercent);
            dialogWindow.setAttributes(p);
            dialog.setCanceledOnTouchOutside(false);

            mTvTitle = (TextView) dialog.findViewById(R.id.title);
            mTvOk = (TextView) dialog.findViewById(R.id.ok);
            mTvCancel = (TextView) dialog.findViewById(R.id.cancel);
            mTvCons = (TextView) dialog.findViewById(R.id.content);

            // Each text is set only when its view exists and the value is non-empty; otherwise the
            // layout's own text stays.
            if (mTvTitle != null && !TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            if (mTvCons != null && !TextUtils.isEmpty(message)) {
                mTvCons.setText(message);
            }
            // A listener is attached only together with non-empty button text, so a listener set
            // without text is never attached.
            if (mTvOk != null && !TextUtils.isEmpty(positiveButtonText)) {
                if (okClickListener != null) {
                    mTvOk.setOnClickListener(okClickListener);
                }
                mTvOk.setText(positiveButtonText);
            }
            if (mTvCancel != null && !TextUtils.isEmpty(negativeButtonText)) {
                if (cancelClickListener != null) {
                    mTvCancel.setOnClickListener(cancelClickListener);
                }
                mTvCancel.setText(negativeButtonText);
            }

            // The dialog is stored so the Builder's show and dismiss act on the latest one.
            // Calling create again replaces it without dismissing the earlier dialog.
            mDialog = dialog;
            return dialog;
        }
    }
}
