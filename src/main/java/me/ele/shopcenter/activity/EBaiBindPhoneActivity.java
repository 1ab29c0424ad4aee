/*
 * Screen where the user binds a phone number using an SMS verification code. onCreate sets the
 * layout and then wires up the views. The fetch button requests a code and, on success, starts a
 * 60-second countdown. Submit sends the phone, the code and the stored token. A returned token
 * shows a toast, sends notification 54 and finishes the screen. Leaving the screen with back sends
 * notification 55 instead. The listener classes write phoneNumber and verificationCode and call
 * the private request methods through the static bridges.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.EBaiBindPhoneCodeModel;
import me.ele.shopcenter.model.PTLoginResultModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Description:绑定手机
 */
public class EBaiBindPhoneActivity extends BaseTitleActivity {

    @Bind(R.id.bind_phone_input)
    QuickDelEditView phoneInput;

    @Bind(R.id.verification_code_input)
    QuickDelEditView verificationInput;

    @Bind(R.id.verification_code_fetch)
    CountDownButton verificationFetch;

    @Bind(R.id.bind_submit)
    TextView bindSubmit;

    /**
     * Package-private so the listener classes can write it. It holds the phone text read on the
     * most recent click.
     */
    String phoneNumber;

    String verificationCode;

    /**
     * Seconds passed to startCountDown, used only after a successful code request.
     */
    private final int countDownSeconds = 60;

    // Let the click listener classes reach the private request methods.
    static void callBindPhone(EBaiBindPhoneActivity activity, String phone, String smsCode) {
        activity.bindPhone(phone, smsCode);
    }

    static void callRequestVerificationCode(EBaiBindPhoneActivity activity, String phone) {
        activity.requestVerificationCode(phone);
    }

    @Override
    protected String getTitleText() {
        return "绑定手机";
    }

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ebai_bind_phone);
        // Both setup calls use the bound view fields, so they come after the layout is set.
        initTitleView();
        setupTitleBar();
    }

    private void initTitleView() {
        // Sets the fetch button's state from whatever phone text is present at start. The text
        // watcher below keeps it updated afterwards.
        PermissionUtil.updateFetchButton(phoneInput.getText().toString(), verificationFetch);
    }

    private void setupTitleBar() {
        verificationFetch.setOnClickListener(new EBaiBindPhoneActivity$1(this));
        bindSubmit.setOnClickListener(new EBaiBindPhoneActivity$2(this));
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs again after every edit, so the button always reflects the current phone
                // text.
                PermissionUtil.updateFetchButton(phoneInput.getText().toString(), verificationFetch);
            }
        });
    }

    private void requestVerificationCode(String phone){
        // When offline, only a toast is shown. No request is made and no countdown starts.
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show((Object) AppContext2.getContext().getString(R.string.net_work_error));
        }else{
            getNetInterface().requestBindPhoneCode(phone, new ResponseCallback<EBaiBindPhoneCodeModel>(mActivity) {
                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                }

                @Override
                public void onSuccess(EBaiBindPhoneCodeModel result) {
                    // Success requires the returned flag to be exactly "true". A null result or
                    // any other value gives no toast and no countdown, so the button can be tapped
                    // again.
                    if (result != null && "true".equals(result.getSuccess())){
                        ToastUtil.show((Object) "获取验证码成功");
                        verificationFetch.startCountDown(countDownSeconds);
                    }
                }
            });
        }
    }

    private void bindPhone(String phone,String smsCode){
        if (!NetworkUtil2.isNetworkAvailable()) {
            ToastUtil.show((Object) AppContext2.getContext().getString(R.string.net_work_error));
        }else{
            // The stored token is sent with the phone number and the code.
            String token = AppConfig.getToken();
            getNetInterface().bindEBaiPhone(phone, token, smsCode,
                    new ResponseCallback<PTLoginResultModel>(mActivity) {
                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    // Only two failure codes get a dialog. Any other code gets only the base
                    // callback's handling. For this code, pressing the dialog's button clears the
                    // code input so a new code can be entered.
                    if (code == 200906){
                        DialogHelper.showConfirmDialog(EBaiBindPhoneActivity.this.mActivity, code, "绑定失败", msg, "我知道了",
                                null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                verificationInput.setText("");
                            }
                        });
                    }
                    if (code==200904){
                        DialogHelper.showErrorDialog(EBaiBindPhoneActivity.this.mActivity, code, msg);
                    }
                }

                @Override
                public void onSuccess(PTLoginResultModel result) {
                    // Success means a non-empty token. A missing token leaves the screen open with
                    // no message.
                    if ( result != null && !TextUtils.isEmpty(result.getToken())){
                        ToastUtil.show((Object) "绑定成功");
                        MessageManager.getInstance().notify(54);
                        EBaiBindPhoneActivity.this.mActivity.finish();
                    }
                }
            });
        }
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        // A new listener is created on every call, and each one keeps a reference to this
        // activity.
        return new EBaiBindPhoneActivity$6(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EBaiBindPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The notification is sent before super, so it goes out before the activity finishes.
        MessageManager.getInstance().notify(55);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so it does not keep ticking after the screen is gone. The
        // null check skips this when the field was never set.
        if (verificationFetch != null){
            verificationFetch.stopCountDown();
        }
        super.onDestroy();
    }
}
