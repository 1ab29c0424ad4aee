/*
 * Final step of account registration: shows the registration-confirm widget, fills it with the
 * phone number and SMS code handed over by the previous screen, sets up the user-agreement link,
 * and closes the screen once the widget reports a successful registration. onCreate sets the
 * content layout before calling the two helpers, because both of them work on mRegisterView.
 */
package me.ele.shopcenter.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.widget.RegistConfirmView;
import com.baidu.waimai.rider.base.activity.WebviewActivity;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import app.env.AppConfig;
import me.ele.shopcenter.activity.BaseTitleActivity;

public class RegistConfirmActivity extends BaseTitleActivity {

    @Bind(R.id.register_view)
    RegistConfirmView mRegisterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.wmpass_activity_register_confirm);

        fillPhoneAndSmsCode();

        initProtocolAndListeners();
    }

    private void fillPhoneAndSmsCode() {

        String phone = getIntent().getStringExtra("phone");
        String smsCode = getIntent().getStringExtra("sms_code");

        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so if either
        // value is absent the widget stays unfilled and only a toast asks the user to go back.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode)) {
            mRegisterView.setPhoneAndSmscode(phone, smsCode);
        } else {
            Util.showToast("电话或验证码错误，请返回上一步重新获取");
        }
    }

    private void initProtocolAndListeners() {

        // The agreement link's URL is built from AppConfig's base URL at the time of the call, so
        // it follows whichever base URL the config holds.
        mRegisterView.setUserProtocol("《蜂鸟跑腿用户协议》", AppConfig.getInstance().getBaseUrl()
            + "/h5/userprotocol");

        mRegisterView.setOnProtocolClickListener(new RegistConfirmView.OnProtocolClickListener() {
            @Override
            public void onProtocolClick() {

                // A click opens a different page from the URL given above, shown in the in-app web
                // view under the agreement title.
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                intent.putExtra("title", "《蜂鸟跑腿用户协议》");
                intent.putExtra("url", AppConfig.getInstance().getBaseUrl()
                    + "/static/wmdispatcher/stations/miaosong/newuserprotocol.html");
                intentTo(intent);
            }
        });

        mRegisterView.setOnRegisterSuccessListener(new RegistConfirmView.OnRegisterSuccessListener() {
            @Override
            public void onRegisterSuccess(PassAccount account) {
                // Registration succeeded, so this screen closes after the toast.
                Util.showToast("注册成功！");
                finish();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "注册用户";
    }
}
