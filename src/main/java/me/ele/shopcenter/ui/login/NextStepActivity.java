package me.ele.shopcenter.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.ui.widget.ImageCaptchaDialog;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.CaptchaDialogHelper;

/**
 * One step of registration or password reset (key_type 1001 register, 1002 reset): a single
 * input (phone 101, verification code 102 or password 103, as the step's request code says) and
 * a next button that is enabled while the input is valid.
 */
@ActivityLayout(R.layout.activity_next_step)
public abstract class NextStepActivity extends BaseActivity {
    static final String EXTRA_KEY_TYPE = "key_type";
    static final String EXTRA_TITLE = "key_title";

    protected int keyType;
    MaterialEditText etPhone;
    MaterialEditText etCaptcha;
    MaterialEditText etPwd;
    TextView tvCountdown;
    ProgressButton btnNextStep;

    private CountDownTimer countDownTimer;
    private CaptchaDialogHelper captchaHelper;
    private ImageCaptchaDialog captchaDialog;
    private String captchaPhone;

    abstract int getRequestCode();

    abstract boolean isValidInput(CharSequence input);

    public abstract void doNext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyType = getIntent().getIntExtra(EXTRA_KEY_TYPE, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setupViews();
    }

    /** Shows the step's input and wires the next button to it. */
    protected void setupViews() {
        final MaterialEditText input = getRequestCode() == 101 ? etPhone : getRequestCode() == 102 ? etCaptcha : etPwd;
        etPhone.setVisibility(input == etPhone ? View.VISIBLE : View.GONE);
        etCaptcha.setVisibility(input == etCaptcha ? View.VISIBLE : View.GONE);
        tvCountdown.setVisibility(input == etCaptcha ? View.VISIBLE : View.GONE);
        etPwd.setVisibility(input == etPwd ? View.VISIBLE : View.GONE);
        input.setHint(getInputHint());
        btnNextStep.setText(getButtonText());
        btnNextStep.setEnabled(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNextStep.setEnabled(isValidInput(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The hint of the input: the step's title unless a step says otherwise. */
    protected String getInputHint() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title == null ? "" : title;
    }

    protected String getButtonText() {
        return getString(R.string.text_next_step);
    }

    /** Counts 60 seconds down on the resend button, which is disabled meanwhile. */
    protected void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tvCountdown.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvCountdown.setEnabled(true);
                tvCountdown.setText(R.string.text_get_retry_send);
            }
        }.start();
    }

    /** The server wants a picture check before it sends a code to the phone. */
    protected void showImageCaptcha(final String phone) {
        if (captchaHelper == null) {
            captchaHelper = new CaptchaDialogHelper(this);
        }
        final String scene = keyType == 1001 ? "REGISTRY" : "LOGIN";
        captchaPhone = phone;
        if (captchaDialog == null) {
            captchaDialog = new ImageCaptchaDialog.Builder(this)
                    .setRefreshListener(dialog -> captchaHelper.bind(dialog, captchaPhone))
                    .setCancelListener(dialog -> dialog.dismiss())
                    .setConfirmListener(dialog -> captchaHelper.verifyCaptcha(dialog, captchaPhone, scene))
                    .build();
        }
        captchaDialog.show();
        captchaHelper.bind(captchaDialog, phone);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (captchaHelper != null) {
            captchaHelper.release();
        }
        super.onDestroy();
    }

    /** Opens a step of the flow with its title. */
    static void startFlow(Context context, String title, int keyType, Class<? extends NextStepActivity> step) {
        Intent intent = new Intent(context, step);
        intent.putExtra(EXTRA_KEY_TYPE, keyType);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
