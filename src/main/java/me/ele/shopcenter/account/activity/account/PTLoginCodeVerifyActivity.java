/*
 * Collects a verification code typed one character per box and, once no box is empty, submits it
 * either as a code login or as a password-reset check, chosen by the fromSource extra that start
 * writes. initViews reads the extras, fills the title and sent tip, wires the boxes and begins a
 * countdown of 60 with the resend button disabled until it ends. One shared TextWatcher moves
 * focus to the first empty box and submits when none is left; one shared delete-key listener
 * clears the last filled box. Login success opens the home page and reset-check success opens the
 * new-password screen; both then close this screen.
 */
package me.ele.shopcenter.account.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.http.HttpCallBack;
import app.lifecycle2.ApplicationHolder;
import app.merchant.api.MerchantApi;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.account.activity.account.widget.XEditText;
import me.ele.shopcenter.account.model.PTUpdateUserModel;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.StringUtil2;
import me.ele.shopcenter.base.view.CountDownButton;

import java.util.ArrayList;

/**
 * 动态密码登录页面
 */
public class PTLoginCodeVerifyActivity extends BaseLoginActivity {

    private TextView titleView2;
    private TextView descView;
    private ViewGroup editContainer;
    //0: 登录验证码  1: 重置密码验证码
    private int fromSource;
    /**
     * Replaced by the "account" extra, which can be null when absent; every check uses
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    private String account = "";
    private CountDownButton getCodeButton;
    /**
     * Boxes in layout order; this order sets the digit order of the submitted code and the focus
     * and delete order.
     */
    private ArrayList<XEditText> codeInputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.ac_activity_login_code_verify);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("account");
            // A missing extra gives 0, so the screen falls back to the login path.
            fromSource = intent.getIntExtra("fromSource", 0);
        }
        titleView2 = contentView.findViewById(ViewIds.tv_title);
        titleView2.setText(fromSource == 0 ? "请输入\n短信验证码" : "请输入\n认证验证码");

        descView = contentView.findViewById(ViewIds.tv_desc);
        editContainer = contentView.findViewById(ViewIds.ll_edit_container);

        getCodeButton = contentView.findViewById(ViewIds.ac_activity_phone_login_get_code);
        // Needs descView and fromSource set above, so it must stay after both.
        showSentTip();
        initCodeInputs();
        // The countdown starts on entry, and the button stays disabled until the finish listener
        // turns it back on.
        getCodeButton.startCountDown(60);

        FormValidator.setButtonEnabled(getCodeButton, false);

        getCodeButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                FormValidator.setButtonEnabled(getCodeButton, true);
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCodeClick();
            }
        });
    }

    private void initCodeInputs() {
        codeInputs.clear();
        for (int i = 0; i < editContainer.getChildCount(); i++) {
            // Every child of the container must be an XEditText, or this cast throws
            // ClassCastException.
            final XEditText editText = (XEditText) editContainer.getChildAt(i);
            editText.setTag(i);
            codeInputs.add(editText);
        }

        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Which box changed is ignored: with four boxes holding "1", "", "3", "" focus
                // goes to the second one, and only when all are filled does the code get
                // submitted.
                EditText firstEmpty = findFirstEmptyInput();
                if (firstEmpty != null) {
                    firstEmpty.requestFocus();
                } else {
                    // 所有输入框都已填写，自动提交验证
                    if (fromSource == 0) {
                        submitLoginCode();
                    } else {
                        submitResetCode();
                    }
                }
            }
        };
        // Clears the last filled box wherever focus is, e.g. "1", "2", "" clears "2"; that setText
        // fires the watcher, which then focuses the first empty box.
        XEditText.DelKeyListener delKeyListener = new XEditText.DelKeyListener() {
            @Override
            public void onDelKeyPressed() {
                EditText lastFilled = findLastFilledInput();
                if (lastFilled != null) {
                    lastFilled.setText("");
                }
            }
        };
        for (int i = 0; i < codeInputs.size(); i++) {
            final XEditText editText = codeInputs.get(i);
            editText.addTextChangedListener(textWatcher);
            editText.setDelKeyEventListener(delKeyListener);
        }
        // Focuses the first box and opens the keyboard after a 200 ms delay; the size check guards
        // an empty container.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (codeInputs.size() > 0) {
                    codeInputs.get(0).requestFocus();
                }
                InputViewUtils.showSoftInput(PTLoginCodeVerifyActivity.this);
            }
        }, 200);
    }

    /**
     * Returns null when every box has text, which is the watcher's signal to submit.
     */
    private EditText findFirstEmptyInput() {
        for (int i = 0; i < codeInputs.size(); i++) {
            EditText input = codeInputs.get(i);
            // A null Editable counts as an empty box.
            String content = input.getText() == null ? "" : input.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return input;
            }
        }
        return null;
    }

    private EditText findLastFilledInput() {
        for (int i = codeInputs.size() - 1; i >= 0; i--) {
            EditText input = codeInputs.get(i);
            String content = input.getText() == null ? "" : input.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                return input;
            }
        }
        return null;
    }

    private void showSentTip() {
        // The real account is shown only on the login path with a known account; otherwise a
        // generic target phrase is shown, with the same grey-dark-grey colouring.
        if (fromSource == 0 && !TextUtils.isEmpty(account)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString s1 = StringUtil2.createColorSpan("验证码已发送到 ", Color.parseColor("#999999"));
            SpannableString s2 = StringUtil2.createColorSpan(account, Color.parseColor("#333333"));
            SpannableString s3 = StringUtil2.createColorSpan("，15分钟内有效", Color.parseColor("#999999"));
            ssb.append(s1);
            ssb.append(s2);
            ssb.append(s3);
            descView.setText(ssb);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString s1 = StringUtil2.createColorSpan("验证码已发送到 ", Color.parseColor("#999999"));
            SpannableString s2 = StringUtil2.createColorSpan("注册手机号/邮箱", Color.parseColor("#333333"));
            SpannableString s3 = StringUtil2.createColorSpan("，15分钟内有效", Color.parseColor("#999999"));
            ssb.append(s1);
            ssb.append(s2);
            ssb.append(s3);
            descView.setText(ssb);
        }
    }

    /**
     * Resend handler; the empty-account message wording follows fromSource.
     */
    protected void getAuthCodeClick() {
        String phone = account;
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCentered(fromSource == 0 ? "手机号码不能为空" : "账号不能为空");
            return;
        }

        sendVerifyCode(phone);
    }

    private void sendVerifyCode(String account) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }

        // The second argument is null on the reset path and 1 otherwise; a successful send
        // restarts the countdown and disables the button, as on entry.
        doLogin(account, fromSource == 1 ? null : 1, new LoginCallback() {
            @Override
            public void onSuccess(PTBaseModel response) {
                ToastHelper.showShort("获取验证码成功");
                getCodeButton.startCountDown(60);
                FormValidator.setButtonEnabled(getCodeButton, false);
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                ToastHelper.showShort(errorMsg);
            }
        });
    }

    protected void submitLoginCode() {
        String phone = account;
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCentered("手机号码不能为空");
            return;
        }
        String code = getInputCode();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showCentered("验证码不能为空");
            return;
        }
        loginWithCode(phone, code);
    }

    /**
     * Joins non-empty boxes in order, so "1", "", "3" would give "13".
     */
    private String getInputCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeInputs.size(); i++) {
            EditText input = codeInputs.get(i);
            String content = input.getText() == null ? "" : input.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sb.append(content);
            }
        }
        return sb.toString();
    }

    private void loginWithCode(String phone, String code) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }

        MerchantApi.loginWithCode(phone, code, new HttpCallBack<PTLoginResultModel>() {

            @Override
            public void onSuccess(PTLoginResultModel data) {
                // On login success, opens the home page with from_login set to true and closes
                // this screen.
                onLoginResult(0, data, new LoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        RouteRequest.newBuilder(PTLoginCodeVerifyActivity.this, "lpd://home_page")
                                .param("from_login", Boolean.TRUE).open();
                        PTLoginCodeVerifyActivity.this.finish();
                    }
                });
            }

            @Override
            public void finishRequest() {
            }

            @Override
            public void handleError(int errorCode, String msg) {
                // Typed boxes are cleared only for positive error codes; any other code keeps
                // them, and each error is reported as a failed login.
                hideLoading();
                ToastHelper.showShort(msg);
                if (errorCode > 0) {
                    clearCodeInputsDelayed();
                }
                reportLoginResult(false, 0);
            }
        });
    }

    /**
     * Boxes are marked selected for 800 ms, then emptied and unselected; each setText fires the
     * shared watcher, which moves focus to the first empty box.
     */
    private void clearCodeInputsDelayed() {
        for (int i = 0; i < codeInputs.size(); i++) {
            codeInputs.get(i).setSelected(true);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < codeInputs.size(); i++) {
                    XEditText editText = (XEditText) codeInputs.get(i);
                    editText.setText("");
                    editText.setSelected(false);
                }
            }
        }, 800);
    }

    /**
     * Same checks as submitLoginCode, differing only in the empty-account message.
     */
    protected void submitResetCode() {
        String phone = account;
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCentered("账号不能为空");
            return;
        }
        String code = getInputCode();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showCentered("验证码不能为空");
            return;
        }

        verifyResetCode(phone, code);
    }

    private void verifyResetCode(final String phone, final String code) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.base_net_work_error));
            return;
        }

        MerchantApi.checkCode(phone, code, new HttpCallBack<PTUpdateUserModel>() {
            @Override
            public void onSuccess(PTUpdateUserModel data) {
                // Forwards the account and verified code to the new-password screen before closing
                // this one; on error only a toast is shown and the boxes keep their text.
                PTNewPasswordActivity.start(PTLoginCodeVerifyActivity.this, phone, code);
                PTLoginCodeVerifyActivity.this.finish();
            }

            @Override
            public void handleError(int errorCode, String msg) {
                ToastHelper.showShort(msg);
            }
        });
    }

    /**
     * The extra keys here must match the ones initViews reads.
     */
    public static void start(Activity context, String account, int fromSource) {
        Intent intent = new Intent(context, PTLoginCodeVerifyActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("fromSource", fromSource);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly rather than using the base class back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
