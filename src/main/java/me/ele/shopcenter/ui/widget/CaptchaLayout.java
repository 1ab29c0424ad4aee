/*
 * Composite captcha input that inflates its own layout, accepts digits only, and runs a 60-second
 * resend countdown on the countdown text. Taps and edits reach the host through three optional
 * listener interfaces, each null-checked before it is called. Public methods let the host set the
 * text, toggle the clear button, show an error, and start or cancel the countdown.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.KeyboardUtil;

public class CaptchaLayout extends RelativeLayout {


    @Bind(R.id.et_captcha)
    MaterialEditText etCaptcha;

    @Bind(R.id.tv_countdown)
    TextView tvCountDown;

    @Bind(R.id.ib_clear_captcha)
    ImageButton ibClear;

    private SendCaptchaListener sendCaptchaListener;
    private CaptchaTextChangedListener textChangedListener;
    private ClearCaptchaListener clearCaptchaListener;

    /**
     * Ticks once per second for 60 seconds. It is created with the view, so startCountDown and
     * cancelCountDown operate on this one instance.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            if (millisUntilFinished >= 59) {
                tvCountDown.setEnabled(false);
            }

            // Integer division drops the fraction, so 59,400 ms left shows 59.
            tvCountDown.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {

            // Re-enables the text so a tap can request another code.
            tvCountDown.setEnabled(true);
            tvCountDown.setText(R.string.text_get_retry_send);
        }
    };

    public CaptchaLayout(Context context) {

        this(context, null);
    }

    public CaptchaLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CaptchaLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {

        // Inflation must come before ButterKnife.bind, since binding looks up the views the layout
        // has just added to this group.
        inflate(context, R.layout.layout_captcha, this);

        ButterKnife.bind(this);

        // Unsigned, with no decimal point: only the digits 0-9 are accepted from the keyboard.
        etCaptcha.setKeyListener(new DigitsKeyListener(false, false));
    }

    public String getCaptcha() {

        return etCaptcha.getText().toString().trim();
    }

    public void setCaptcha(String captcha) {
        etCaptcha.setText(captcha);
    }

    public void showClearButton() {

        ibClear.setVisibility(VISIBLE);
    }

    public void hideClearButton() {

        ibClear.setVisibility(GONE);
    }

    public void setTvCountDown(String value) {

        tvCountDown.setText(value);
    }

    public void startCountDown() {

        countDownTimer.start();
    }

    public void cancelCountDown() {

        countDownTimer.cancel();

        // Cancelling re-enables the countdown text but leaves its last displayed value; call
        // setTvCountDown to replace it.
        tvCountDown.setEnabled(true);
    }

    public void setCaptchaError(String error) {

        etCaptcha.setError(error);

        hideKeyboard();
    }

    public void hideKeyboard() {

        KeyboardUtil.hideKeyboard(getContext(), etCaptcha);
    }

    public void showFifteenTimesDialog() {

        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.dialog_title_pwd_got_fifteen_times)
                .setPositiveButton(R.string.text_got_it, null)
                .show();
    }

    /**
     * Runs on each countdown tap through the binder. Nothing happens until setSendCaptchaListener
     * supplies a listener, and the countdown is not started here.
     */
    @OnClick(R.id.tv_countdown)
    public void sendCaptcha() {

        if (sendCaptchaListener != null) {

            sendCaptchaListener.onSendCaptcha();
        }
    }

    public void setSendCaptchaListener(SendCaptchaListener listener) {

        sendCaptchaListener = listener;
    }

    /**
     * Forwards every edit, including programmatic setCaptcha calls, to the registered listener.
     */
    @OnTextChanged(R.id.et_captcha)
    public void onCaptchaTextChanged(CharSequence value) {

        if (textChangedListener != null) {

            textChangedListener.onTextChanged(value);
        }
    }

    public void setOnCaptchaTextChangedListener(CaptchaTextChangedListener listener) {

        this.textChangedListener = listener;
    }

    @OnClick(R.id.ib_clear_captcha)
    public void clearCaptchaOnclick() {

        if (clearCaptchaListener != null) {

            clearCaptchaListener.onClearCaptcha();
        }
    }

    public void setClearCaptchaOnclickListener(ClearCaptchaListener listener) {

        this.clearCaptchaListener = listener;
    }

    public interface SendCaptchaListener {
        void onSendCaptcha();
    }

    public interface CaptchaTextChangedListener {
        void onTextChanged(CharSequence value);
    }

    public interface ClearCaptchaListener {
        void onClearCaptcha();
    }
}
