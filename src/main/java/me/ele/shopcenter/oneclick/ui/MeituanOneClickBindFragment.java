package me.ele.shopcenter.oneclick.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;

import app.config4.AppContext2;
import me.ele.shopcenter.R;
import me.ele.shopcenter.account.model.PTUpdateUserModel;
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;
import me.ele.shopcenter.model.MeituanBindResult;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Binds a Meituan account by phone and SMS code or by account and password, and closes the
 * hosting activity with the bound account name as its result.
 */
public class MeituanOneClickBindFragment extends BaseOneClickBindFragment {

    /** Sent as the platform argument on every bind request and put into the result intent. */
    private final String platform = "meituan";

    @Override
    protected void applyLogo() {
        logoImage.setImageResource(R.drawable.ic_meituan_logo);
    }

    // The base calls bindByPhone in account mode (account, password) and bindByAccount in SMS mode
    // (phone, code); the requests match the Baidu page's.
    @Override
    protected void bindByPhone(String phoneNumber, String authCode) {
        bind("1", phoneNumber, PasswordEncryptUtil.encryptPassword(authCode), "");
    }

    @Override
    protected void bindByAccount(String account, String pswd) {
        bind("2", account, "", pswd);
    }

    private void bind(String bindType, String account, String authCode, String pswd) {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }
        getPresenter().oneClickBind(platform, bindType, account, authCode, pswd, "", "",
                new ResponseCallback<MeituanBindResult>(activity) {
                    @Override
                    public void onResultSuccess(MeituanBindResult data) {
                        LogUtil.i(" data : " + data);
                        handleBindResult(data);
                    }

                    @Override
                    public void onResultFailure(int error, String message) {
                        LogUtil.i(" message : " + message);
                        ToastUtil.show(message);
                    }
                });
    }

    @Override
    protected void sendSmsCode(String phoneNumber) {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(getString(R.string.net_work_error));
            return;
        }
        getPresenter().doSendPhoneNumberSms(phoneNumber, new ResponseCallback<PTUpdateUserModel>(getActivity()) {
            @Override
            public void onResultFailure(int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onResultSuccess(PTUpdateUserModel data) {
                if (data != null && "true".equals(data.getResult())) {
                    ToastUtil.show("获取验证码成功");
                }
                authCodeButton.startCountDown(countDownSeconds);
            }
        });
    }

    /** A bind without an account name is not taken: the screen stays open. */
    private void handleBindResult(MeituanBindResult data) {
        if (data == null || TextUtils.isEmpty(data.getMtAcctName())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("action", "login");
        intent.putExtra("platform", platform);
        intent.putExtra("username", data.getMtAcctName());
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        ToastUtil.show("绑定成功");
        MessageManager.getInstance().notify(49);
    }
}
