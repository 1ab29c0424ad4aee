/*
 * Second step of the phone change. It takes the verify token passed by ChangeAccountActivity, lets
 * the user enter a new number and an SMS code, and submits both with the token. The phone field
 * regroups itself into 3-4-4 form as the user types, and the number is sent with its spaces
 * removed. The submit button is enabled only while both fields hold text, and the send-SMS button
 * is enabled once the grouped number reaches 13 characters. On a successful change, the server
 * message is shown and the screen closes.
 */
package me.ele.shopcenter.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.UIUtil;

import java.io.IOException;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseTitleActivity;
import me.ele.shopcenter.model.AccountDisableModel;
import me.ele.shopcenter.model.AccountValidModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.CountDownButton;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Intent extra key shared with ChangeAccountActivity, which stores the preverify token under
     * it.
     */
    public static final String EXTRA_TOKEN = "token";

    private TextView phoneView;
    private TextView codeView;
    private CountDownButton sendSmsButton;
    private TextView changePhoneButton;
    private QuickDelEditView phoneInput;
    private QuickDelEditView codeInput;

    private String verifyToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_change_phone);
        initTitleView();
        setupTitleBar();
    }

    private void initTitleView() {
        // Replaces the empty default with the extra, which is null if absent; the value is sent
        // unchanged with changePhone.
        verifyToken = getIntent().getStringExtra(EXTRA_TOKEN);
    }

    private void setupTitleBar() {
        phoneView = (TextView) findViewById(R.id.tv_phone);
        codeView = (TextView) findViewById(R.id.tv_code);
        sendSmsButton = (CountDownButton) findViewById(R.id.btn_send_sms);
        sendSmsButton.setRestartStr("重新获取");
        changePhoneButton = (TextView) findViewById(R.id.tv_change_phone);
        phoneView.setOnClickListener(this);
        codeView.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
        codeInput = (QuickDelEditView) findViewById(R.id.et_code);
        phoneInput = (QuickDelEditView) findViewById(R.id.et_phone);
        // Both watchers recompute whether the submit button is enabled after every edit.
        codeInput.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyTitleStyle();
            }
        });
        phoneInput.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyTitleStyle();
            }
        });

        // A second watcher, added through the standard EditText listener, inserts grouping spaces
        // while the user types.
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    return;
                }

                StringBuilder sb = new StringBuilder(s.toString());
                // before == 0 means characters were added, not deleted, so a space is appended
                // after the 3rd and 8th characters only while typing; for example, "123" becomes
                // "123 ".
                if (before == 0 && (sb.length() == 3 || sb.length() == 8)) {
                    sb.append(' ');
                }

                /*
                 * 长度为4或9且最后一位不是空格时，在最后一位前补上空格
                 */
                if (sb.length() == 4 || sb.length() == 9) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, " ");
                    }
                }

                /*
                 * 格式化后的内容与输入不同时回写，并把光标移到末尾
                 */
                if (!sb.toString().equals(s.toString())) {
                    phoneInput.setText(sb.toString());
                    phoneInput.setSelection(sb.toString().length());
                }

                // 13 characters is an 11-digit number plus two spaces. This watcher only ever
                // enables the button.
                if (sb.length() >= 13) {
                    sendSmsButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void applyTitleStyle() {
        // Only emptiness is checked here, not length or format.
        if (!TextUtils.isEmpty(codeInput.getText().toString()) && !TextUtils.isEmpty(phoneInput.getText().toString())) {
            changePhoneButton.setEnabled(true);
        } else {
            changePhoneButton.setEnabled(false);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.change_phone);
    }

    private void updateTitleVisibility() {

    }


    @Override
    public void onClick(View view) {
        onButtonClick(view);
    }

    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_sms:
                // Spaces are stripped so the server receives digits only. The 60-second countdown
                // starts before the request, whatever its result.
                String phone = phoneInput.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(phone)) {
                    sendSmsButton.startCountDown(60);
                    getNetInterface().sendChangePhoneSms(phone, new ResponseCallback<AccountValidModel>(this) {
                        @Override
                        public void onResultSuccess(AccountValidModel accountPwdLoginModel) {
                            super.onResultSuccess(accountPwdLoginModel);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                        }
                    });
                }
                break;
            case R.id.tv_change_phone:
                // The trimmed code and the token from the intent are sent together with the
                // space-stripped phone.
                String verifyCode = codeInput.getText().toString().trim();
                getNetInterface().changePhone(verifyCode, verifyToken,
                        phoneInput.getText().toString().trim().replace(" ", ""), new ResponseCallback<AccountDisableModel>(ChangePhoneActivity.this) {

                            @Override
                            public void onResultSuccess(AccountDisableModel accountDisableModel) {
                                super.onResultSuccess(accountDisableModel);
                                ToastUtil.show((Object) accountDisableModel.getMsg());
                                // Only a successful change shows the message and closes the
                                // screen; failures go to the ResponseCallback base class.
                                ChangePhoneActivity.this.finish();
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                super.onFailure(call, e);
                            }
                        });
                // The keyboard is hidden right after the request is sent, without waiting for the
                // response.
                UIUtil.hideSoftInput(this);
                break;
        }

    }
}
