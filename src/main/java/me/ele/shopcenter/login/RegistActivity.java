/*
 * Registration screen that waits for its phone validation view to succeed. On success it opens
 * RegistConfirmActivity with the phone and SMS code and finishes; on failure it shows the error
 * message as a toast.
 */
package me.ele.shopcenter.login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseTitleActivity;

public class RegistActivity extends BaseTitleActivity {

    @Bind(R.id.phone_validate_view)
    com.baidu.waimai.pass.ui.widget.PhoneValidateView mRegisterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.wmpass_activity_register);

        // mRegisterView must already be bound here, or setting the listener throws
        // NullPointerException.
        setupValidateView();
    }

    private void setupValidateView() {
        mRegisterView.setOnPhoneValidateSuccessListener(new com.baidu.waimai.pass.ui.widget.PhoneValidateView.OnPhoneValidateSuccessListener() {
            @Override
            public void onValidateSuccess(String phone, String smsCode) {
                Intent intent = new Intent(mActivity, RegistConfirmActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("sms_code", smsCode);
                intentTo(intent);
                finish();
            }

            @Override
            public void onValidateFailed(int errNo, String errMsg) {
                Util.showToast(errMsg);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "注册用户";
    }
}
