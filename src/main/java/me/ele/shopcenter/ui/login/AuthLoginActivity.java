package me.ele.shopcenter.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.event.AuthResultEvent;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.widget.CaptchaLayout;
import me.ele.shopcenter.ui.widget.PhoneLayout;
import me.ele.shopcenter.util.ParamsBuilder;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

/**
 * After a napos authorization the server may want the napos account tied to a phone: mode 1
 * confirms the phone it predicts, mode 2 asks for one. The phone is confirmed with a verification
 * code; the outcome (the account's shops, or nothing when the user leaves) goes back to the login
 * screen as an {@link AuthResultEvent}.
 */
public class AuthLoginActivity extends BaseActivity {
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_PHONE = "phone";
    private static final String EXTRA_UUID = "uuid";

    private PhoneLayout phoneLayout;
    private CaptchaLayout captchaLayout;
    private boolean resultSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(this);
        tip.setText(getIntent().getIntExtra(EXTRA_MODE, 2) == 1 ? "请验证商户手机号" : "请绑定商户手机号");
        root.addView(tip);
        phoneLayout = new PhoneLayout(this);
        String predicted = getIntent().getStringExtra(EXTRA_PHONE);
        if (!TextUtils.isEmpty(predicted)) {
            phoneLayout.setPhone(PhoneUtils.formatPhone(predicted));
        }
        root.addView(phoneLayout);
        captchaLayout = new CaptchaLayout(this);
        captchaLayout.setSendCaptchaListener(this::sendCaptcha);
        root.addView(captchaLayout);
        Button submit = new Button(this);
        submit.setText(R.string.text_login);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        setContentView(root);
    }

    private String phone() {
        return phoneLayout.getPhone().replace(" ", "");
    }

    private void sendCaptcha() {
        if (!PhoneUtils.isValidPhone(phone())) {
            phoneLayout.setPhoneError(getString(R.string.toast_phone_not_right));
            return;
        }
        Map<String, String> params = new ParamsBuilder(this, "LOGIN").build();
        addSubscription(AccountApi.getInstance().sendCaptcha(phone(), params)
                .subscribe(new CustomSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        captchaLayout.startCountDown();
                        ToastUtil.show(R.string.text_captcha_send_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                }));
    }

    private void submit() {
        String code = captchaLayout.getCaptcha();
        if (!PhoneUtils.isValidPhone(phone()) || TextUtils.isEmpty(code)) {
            return;
        }
        loadingDialog.show(getSupportFragmentManager());
        addSubscription(AccountApi.getInstance()
                .bindNaposPhone(getIntent().getStringExtra(EXTRA_UUID), phone(), code)
                .subscribe(new CustomSubscriber<ArrayList<Shop>>() {
                    @Override
                    public void onNext(ArrayList<Shop> shops) {
                        loadingDialog.dismiss();
                        sendResult(true, shops);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        captchaLayout.setCaptchaError(e.getMessage());
                    }
                }));
    }

    private void sendResult(boolean success, ArrayList<Shop> shops) {
        if (!resultSent) {
            resultSent = true;
            eventBus.post(new AuthResultEvent(success, shops));
        }
    }

    @Override
    protected void onDestroy() {
        sendResult(false, null);
        super.onDestroy();
    }

    public static void start(Activity activity, int mode, String predictedPhone, String uuidForKeeper) {
        Intent intent = new Intent(activity, AuthLoginActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_PHONE, predictedPhone);
        intent.putExtra(EXTRA_UUID, uuidForKeeper);
        activity.startActivity(intent);
    }
}
