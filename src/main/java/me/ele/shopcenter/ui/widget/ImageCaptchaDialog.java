/*
 * Shows a centered, non-cancelable dialog in which the user types the text of a captcha image,
 * with a refresh button, an error line and cancel and confirm buttons. Instances come only from
 * Builder, whose build inflates the layout, binds the views and wraps its three stored
 * OnActionListeners in ButtonClickListener, so each click hands the dialog back to the caller.
 * CaptchaTextWatcher ties the input to the rest: each edit enables confirm only for non-empty text
 * and clears the error, which returns the underline to its normal color. Callers push results in
 * through setCaptchaImage, setErrorMessage and the refresh animation methods, and read the answer
 * with getInputText.
 */
package me.ele.shopcenter.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class ImageCaptchaDialog extends Dialog {

    @Bind(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @Bind(R.id.et_captcha_input)
    EditText etCaptchaInput;
    @Bind(R.id.v_captcha_underline)
    View vCaptchaUnderline;
    @Bind(R.id.iv_captcha_image)
    ImageView ivCaptchaImage;
    @Bind(R.id.iv_refresh_button)
    ImageView ivRefreshButton;
    @Bind(R.id.tv_error_message)
    TextView tvErrorMessage;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * These are the underline states setUnderlineState accepts; any other value leaves the color
     * unchanged.
     */
    public static final int STATE_NORMAL = 101;
    public static final int STATE_ERROR = 102;

    /**
     * Kept for the color resource lookups in setUnderlineState.
     */
    private Context context;
    /**
     * Loaded once in setUpView and reused by every startRefreshAnimation call.
     */
    private Animation refreshAnimation;

    /**
     * Private, so callers must go through Builder, which attaches the button click handlers after
     * construction.
     */
    private ImageCaptchaDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setUpView(context);
    }

    private void setUpView(Context context) {
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common_captcha, null);
        setContentView(rootView);
        // Binding needs the inflated root, so it follows setContentView. The fields stay null
        // until this line, which is why the watcher is attached only after it.
        ButterKnife.bind(this, rootView);

        etCaptchaInput.addTextChangedListener(new CaptchaTextWatcher(this));

        // disable dismiss when touch outside
        setCanceledOnTouchOutside(false);
        // With both settings off, neither the back key nor a tap outside closes the dialog; only
        // code, such as a button listener, can dismiss it.
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.infinite_rotate);
    }

    /**
     * set captcha picture
     *
     * @param captchaImage
     */
    public void setCaptchaImage(Bitmap captchaImage) {
        // The field is null after unbind, in which case the call is ignored.
        if (ivCaptchaImage != null) {
            ivCaptchaImage.setImageBitmap(captchaImage);
        }
    }

    /**
     * set input content
     *
     * @param inputText
     */
    public void setCaptchaText(String inputText) {
        // A null text is ignored rather than clearing the field. Setting text fires
        // CaptchaTextWatcher, so the confirm state and the error line follow the new value.
        if (etCaptchaInput != null && inputText != null) {
            etCaptchaInput.setText(inputText);
        }
    }

    /**
     * set error message
     *
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        // Null is ignored. An empty message clears the error text and restores the grey_line
        // underline; any other message, for example "wrong code", selects STATE_ERROR and turns
        // the underline red.
        if (tvErrorMessage != null && errorMessage != null) {
            tvErrorMessage.setText(errorMessage);
            setUnderlineState(TextUtils.isEmpty(errorMessage) ? STATE_NORMAL : STATE_ERROR);
        }
    }

    /**
     * set line color of input region
     *
     * @param state
     */
    public void setUnderlineState(int state) {
        if (state == STATE_NORMAL) {
            vCaptchaUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_line));
        } else if (state == STATE_ERROR) {
            vCaptchaUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        }
    }

    /**
     * rotate refresh button
     */
    public void startRefreshAnimation() {
        // The same Animation object is restarted on each call; stopRefreshAnimation clears it from
        // the button.
        if (ivRefreshButton != null && refreshAnimation != null) {
            ivRefreshButton.startAnimation(refreshAnimation);
        }
    }

    /**
     * stop rotating
     */
    public void stopRefreshAnimation() {
        if (ivRefreshButton != null) {
            ivRefreshButton.clearAnimation();
        }
    }

    /**
     * reset Captcha Text and error message
     */
    public void reset() {
        // Clearing the text through setText also fires the watcher, so confirm ends up disabled.
        // The error text is empty and the underline is back in its normal state.
        setCaptchaText("");
        setErrorMessage("");
    }

    /**
     * get user input
     *
     * @return
     */
    public String getInputText() {
        // Leading and trailing spaces are dropped, so " ab1 " gives "ab1" and input of only spaces
        // gives an empty string.
        return etCaptchaInput.getText().toString().trim();
    }

    /**
     * Holds up to three listeners; a listener left unset makes its button do nothing when clicked.
     */
    public static class Builder {
        private Context context;
        private OnActionListener refreshListener;
        private OnActionListener cancelListener;
        private OnActionListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRefreshListener(OnActionListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public Builder setCancelListener(OnActionListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(OnActionListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ImageCaptchaDialog build() {
            // The constructor has already inflated and bound the views, so the button fields are
            // non-null here.
            ImageCaptchaDialog dialog = new ImageCaptchaDialog(context);

            // None of these wrappers dismisses the dialog, and the dialog is not cancelable, so a
            // listener has to close it.
            dialog.ivRefreshButton.setOnClickListener(new ButtonClickListener(dialog, refreshListener));
            dialog.btnCancel.setOnClickListener(new ButtonClickListener(dialog, cancelListener));
            dialog.btnConfirm.setOnClickListener(new ButtonClickListener(dialog, confirmListener));

            return dialog;
        }

        /**
         * Combines build and show, and returns the showing dialog so the caller can update or
         * dismiss it later.
         */
        public ImageCaptchaDialog show() {
            ImageCaptchaDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Receives the dialog itself, so a handler can read the input, set errors or dismiss without
     * keeping its own reference.
     */
    public interface OnActionListener {
        void onClick(ImageCaptchaDialog dialog);
    }

    /**
     * Adapts a view click to an OnActionListener; a null listener turns the click into a no-op.
     */
    private static class ButtonClickListener implements View.OnClickListener {
        public OnActionListener listener;
        public ImageCaptchaDialog dialog;

        ButtonClickListener(ImageCaptchaDialog dialog, OnActionListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog);
            }
        }
    }

    private static class CaptchaTextWatcher implements TextWatcher {

        private ImageCaptchaDialog dialog;

        public CaptchaTextWatcher(ImageCaptchaDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enablement uses the raw text, so any character, even a space, enables confirm, while
            // an empty field disables it.
            dialog.btnConfirm.setEnabled(!TextUtils.isEmpty(s));
            // Any edit clears a shown error and, through setErrorMessage, restores the grey_line
            // underline.
            dialog.setErrorMessage("");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
