/*
 * Builds a centered dialog asking for the text shown in a captcha image, with an optional title,
 * optional cancel and confirm buttons and an error line. Builder records the settings in a Params
 * object. build creates the dialog, whose constructor inflates and binds the layout; Params.apply
 * then sets texts, visibility, click handlers and the divider; and build finally applies
 * cancelability. Typing calls edInputCaptcha through the bound text watcher, which enables confirm
 * only for non-empty text and clears the error. Clicks reach caller code through ButtonListener,
 * which cancels the dialog afterwards only for the negative button.
 */
package me.ele.shopcenter.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import me.ele.shopcenter.R;

/**
 * 带输入口令的弹窗
 */
public class InputCaptchaDialog extends Dialog {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_captcha)
    ImageView ivCaptcha;
    @Bind(R.id.et_captcha)
    EditText etCaptcha;
    @Bind(R.id.tv_input_captcha_error)
    TextView tvError;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.v_split_line)
    View vSplitLine;

    /**
     * Private, so dialogs come from Builder, which runs Params.apply after construction.
     */
    private InputCaptchaDialog(Context context) {
        super(context);
        setUpView(context);
    }

    private void setUpView(Context context) {
        // Requested before setContentView, because the window requires features to be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_input_captcha, null);
        setContentView(rootView);
        // The fields and the et_captcha text watcher exist only after this bind.
        ButterKnife.bind(this, rootView);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Writing the attributes back applies the full width and the content-fitted height to the
        // window.
        window.setAttributes(params);
    }

    /**
     * Called on every edit. An empty field disables confirm, and any edit clears a shown error.
     */
    @OnTextChanged(R.id.et_captcha)
    void edInputCaptcha(CharSequence text) {
        btnConfirm.setEnabled(!TextUtils.isEmpty(text));
        setErrorMessage("");
    }

    /**
     * 设置输入框文字
     *
     * @param input
     */
    public void setCaptchaText(String input) {
        // setText fires the text watcher, so the confirm state and the error line follow the new
        // text.
        if (etCaptcha != null) {
            etCaptcha.setText(input);
        }
    }

    /**
     * 获取用户输入内容
     *
     * @return
     */
    public String getInputText() {
        // Returns null only when the input field is unbound; otherwise it returns the trimmed
        // text, so " 7k2 " gives "7k2".
        if (etCaptcha != null && etCaptcha.getText() != null && etCaptcha.getText().toString() != null) {
            return etCaptcha.getText().toString().trim();
        }
        return null;
    }

    /**
     * 设置图片口令
     *
     * @param captcha 口令图片
     */
    public void setCaptchaImage(Bitmap captcha) {
        if (ivCaptcha != null) {
            ivCaptcha.setImageBitmap(captcha);
        }
    }

    /**
     * 设置输入口令区域的提示错误信息
     *
     * @param error 错误信息
     */
    public void setErrorMessage(String error) {
        // Only the text changes here; no underline or other view is touched.
        if (tvError != null) {
            tvError.setText(error);
        }
    }

    public interface OnDialogClickListener {
        void onClick(InputCaptchaDialog dialog);
    }

    /**
     * A mutable holder filled by Builder; apply copies its values onto a freshly built dialog.
     * cancelable defaults to true.
     */
    static class Params {
        public String title;
        public OnDialogClickListener captchaClickListener;
        public OnDialogClickListener negativeListener;
        public OnDialogClickListener positiveListener;
        public String negativeText;
        public String positiveText;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public boolean cancelable = true;

        public void apply(InputCaptchaDialog dialog) {
            // An empty or null title leaves the title view as the layout defines it.
            if (!TextUtils.isEmpty(title)) {
                dialog.tvTitle.setText(title);
                dialog.tvTitle.setVisibility(View.VISIBLE);
            }
            dialog.ivCaptcha.setVisibility(View.VISIBLE);
            // The image listener wraps a null dialog, so tapping the image only calls the listener
            // and never closes the dialog.
            dialog.ivCaptcha.setOnClickListener(new ButtonListener(null, captchaClickListener));

            dialog.tvError.setText("");
            // Confirm starts disabled because the input is empty; the text watcher enables it once
            // text is typed.
            dialog.btnConfirm.setEnabled(false);

            if (!TextUtils.isEmpty(negativeText)) {
                dialog.btnCancel.setVisibility(View.VISIBLE);
                dialog.btnCancel.setText(negativeText);
                // Only this button passes the dialog, so after its listener runs, ButtonListener
                // cancels the dialog.
                dialog.btnCancel.setOnClickListener(new ButtonListener(dialog, negativeListener));
            }

            if (!TextUtils.isEmpty(positiveText)) {
                dialog.btnConfirm.setVisibility(View.VISIBLE);
                dialog.btnConfirm.setText(positiveText);
                // Built without a dialog, so a confirm click runs the listener and leaves the
                // dialog showing.
                dialog.btnConfirm.setOnClickListener(new ButtonListener(null, positiveListener));
            }

            // The divider appears only when both buttons have text. For example, negative "Cancel"
            // with no positive text hides it.
            if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)) {
                dialog.vSplitLine.setVisibility(View.GONE);
            } else {
                dialog.vSplitLine.setVisibility(View.VISIBLE);
            }

            // change bottom button background if only one button is shown
            if (!TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(positiveText)) {
                dialog.btnCancel.setBackgroundResource(R.drawable.sel_btn_dialog_bottom);
            } else if (TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(positiveText)) {
                dialog.btnConfirm.setBackgroundResource(R.drawable.sel_btn_dialog_bottom);
            }
        }
    }

    public static class Builder {
        private Context context;
        private Params params;

        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        /**
         * Resolves the string resource immediately, using the Builder's context.
         */
        public Builder setTitleResId(int titleResId) {
            return setTitle(context.getString(titleResId));
        }

        public Builder setCaptchaClickListener(OnDialogClickListener listener) {
            this.params.captchaClickListener = listener;
            return this;
        }

        /**
         * The text and the listener are stored together. If the text is empty, apply skips this
         * button entirely, so the listener is never attached.
         */
        public Builder setNegativeButton(String negativeButtonText, OnDialogClickListener listener) {
            params.negativeText = negativeButtonText;
            params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButtonResId(int negativeButtonTextResId, OnDialogClickListener listener) {
            return setNegativeButton(context.getString(negativeButtonTextResId), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, OnDialogClickListener listener) {
            params.positiveText = positiveButtonText;
            params.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonResId(int positiveButtonTextResId, OnDialogClickListener listener) {
            return setPositiveButton(context.getString(positiveButtonTextResId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * apply runs first because it needs the views the constructor has just bound.
         */
        public InputCaptchaDialog build() {
            InputCaptchaDialog dialog = new InputCaptchaDialog(context);
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);

            // allow dismiss on touch outside when cancelable
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);

            return dialog;
        }

        /**
         * Builds and immediately shows the dialog, returning it so the caller can set the image
         * and errors later.
         */
        public InputCaptchaDialog show() {
            InputCaptchaDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Runs the caller's listener first and then, only when constructed with a dialog, cancels that
     * dialog.
     */
    static class ButtonListener implements View.OnClickListener {
        public OnDialogClickListener listener;
        public InputCaptchaDialog dialog;

        ButtonListener(InputCaptchaDialog dialog, OnDialogClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog);
            }
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
