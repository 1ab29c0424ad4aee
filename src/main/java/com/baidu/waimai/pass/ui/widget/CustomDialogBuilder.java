package com.baidu.waimai.pass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the pass screens' dialog: a title, a text and up to two buttons. Each button closes the
 * dialog, then calls its listener.
 */
public class CustomDialogBuilder {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mPositiveLabel;
    private CharSequence mNegativeLabel;
    DialogInterface.OnClickListener mPositiveButtonListener;
    DialogInterface.OnClickListener mNegativeButtonListener;

    public CustomDialogBuilder(Context context) {
        mContext = context;
    }

    public CustomDialogBuilder setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public CustomDialogBuilder setContent(CharSequence content) {
        mContent = content;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(CharSequence label, DialogInterface.OnClickListener listener) {
        mPositiveLabel = label;
        mPositiveButtonListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(CharSequence label, DialogInterface.OnClickListener listener) {
        mNegativeLabel = label;
        mNegativeButtonListener = listener;
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(17);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(mContent)) {
            TextView content = new TextView(mContext);
            content.setText(mContent);
            content.setPadding(0, padding, 0, padding);
            root.addView(content);
        }
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(mNegativeLabel)) {
            buttons.addView(button(mNegativeLabel, new NegativeClickListener(this, dialog)));
        }
        if (!TextUtils.isEmpty(mPositiveLabel)) {
            buttons.addView(button(mPositiveLabel, new PositiveClickListener(this, dialog)));
        }
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    private Button button(CharSequence label, View.OnClickListener listener) {
        Button button = new Button(mContext);
        button.setText(label);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Click handler tied to one dialog. It closes the dialog and then forwards to the builder's
     * negative listener, if one is set.
     */
    static class NegativeClickListener implements View.OnClickListener {
        final CustomDialogBuilder customDialogBuilder;
        final Dialog dialog;

        NegativeClickListener(CustomDialogBuilder customDialogBuilder, Dialog dialog) {
            this.customDialogBuilder = customDialogBuilder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            try {
                CustomDialogBuilder$NegativeClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable t) {
                // rethrow always throws, so checked throwables from the hook reach the caller
                // unwrapped.
                throw rethrow(t);
            }
        }

        // 不经包装地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        final void onClickImpl(View v) {
            // The dialog is closed before the listener runs, so the listener sees it already
            // dismissed. The listener always receives 0.
            this.dialog.dismiss();
            if (this.customDialogBuilder.mNegativeButtonListener != null) {
                this.customDialogBuilder.mNegativeButtonListener.onClick(this.dialog, 0);
            }
        }
    }

    /**
     * Click handler tied to one dialog. It closes the dialog and then forwards to the builder's
     * positive listener, if one is set.
     */
    static class PositiveClickListener implements View.OnClickListener {
        final CustomDialogBuilder customDialogBuilder;
        final Dialog dialog;

        PositiveClickListener(CustomDialogBuilder customDialogBuilder, Dialog dialog) {
            this.customDialogBuilder = customDialogBuilder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            try {
                CustomDialogBuilder$PositiveClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable t) {
                // rethrow always throws, so checked throwables from the hook reach the caller
                // unwrapped.
                throw rethrow(t);
            }
        }

        // 不经包装地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        final void onClickImpl(View v) {
            // The dialog is closed before the listener runs, so the listener sees it already
            // dismissed. The listener always receives 0.
            this.dialog.dismiss();
            if (this.customDialogBuilder.mPositiveButtonListener != null) {
                this.customDialogBuilder.mPositiveButtonListener.onClick(this.dialog, 0);
            }
        }
    }
}
