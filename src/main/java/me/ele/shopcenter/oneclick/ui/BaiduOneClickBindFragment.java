/*
 * Bind screen for the "baidu" platform built on BaseOneClickBindFragment: it sets the logo, asks
 * the presenter to send SMS codes, and submits a binding either by phone and code (bind type "1")
 * or by account and password (bind type "2") through oneClickBind. A successful bind goes to
 * handleBindResult, which stores the returned tokens in AppConfig, hands an OK result with login
 * details to the hosting activity, finishes it, shows a toast and posts a MessageManager notice.
 * Each lifecycle override calls a wrapper that runs the base-class method, so lifecycle behaviour
 * stays that of the base fragment.
 */
package me.ele.shopcenter.oneclick.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.account.model.PTUpdateUserModel;
import me.ele.shopcenter.base.utils.PasswordEncryptUtil;
import me.ele.shopcenter.model.lib.BaiduBindModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

public class BaiduOneClickBindFragment extends BaseOneClickBindFragment {

    /**
     * Sent as the platform of every bind request and copied into the result intent.
     */
    private final String platform = "baidu";

    /**
     * Overwritten just before each request, "1" for phone binding and "2" for account binding, so
     * its starting value only matters until the first bind.
     */
    private String bindType = "1";

    /**
     * Private helper so the static callSuperOnCreate can reach the base onCreate.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void applyLogo() {
        // Called from the base class's bindViews after findViewById, so logoImage is already set
        // here.
        logoImage.setImageResource(R.drawable.pt_baiduwaimai_logo);
    }

    @Nullable
    final View superOnCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    protected void bindByPhone(String phoneNumber, String authCode) {
        // Set before the connectivity check, so the type changes even when the request is then
        // skipped.
        bindType = "1";
        // When offline the user only sees a network-error toast and no request is made.
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(getString(R.string.net_work_error));
            return;
        }
        // Only the SMS code goes through the login password encryption; the unused credential
        // slots are sent as empty strings.
        getPresenter()
                .oneClickBind(platform, bindType, phoneNumber, PasswordEncryptUtil.encryptPassword(authCode), "", "", "",
                        new ResponseCallback<BaiduBindModel>(activity) {
                            @Override
                            public void onResultSuccess(BaiduBindModel data) {
                                LogUtil.i(" data : " + data);

                                // A success with null data is ignored inside handleBindResult,
                                // leaving the page open.
                                handleBindResult(data);
                            }

                            @Override
                            public void onResultFailure(int error, String message) {
                                LogUtil.i(" message : " + message);
                                // Failures only show the server message; stored tokens and the
                                // page stay as they were.
                                ToastUtil.show(message);
                            }
                        });
    }

    @Override
    protected void bindByAccount(String account, String pswd) {
        // Unlike bindByPhone, the password is passed as given in the fifth argument and the code
        // slot stays empty.
        bindType = "2";
        if (!NetworkUtil2.isConnected()) {
            // Reads the message through the application context instead of the fragment's
            // getString.
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            return;
        }
        getPresenter()
                .oneClickBind(platform, bindType, account, "", pswd, "", "",
                        new ResponseCallback<BaiduBindModel>(activity) {
                            @Override
                            public void onResultSuccess(BaiduBindModel data) {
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
        // The typed text is sent as the phone number; any format check is left to the server
        // reply.
        getPresenter().doSendPhoneNumberSms(phoneNumber,
                new ResponseCallback<PTUpdateUserModel>(getActivity()) {
                    @Override
                    public void onResultFailure(int code, String msg) {
                        LogUtil.i(" doSendPhoneNumberSms onResultFailure message : " + msg);
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onResultSuccess(PTUpdateUserModel data) {
                        // The success toast shows only when the result is exactly the string
                        // "true"; any other success still starts the countdown below.
                        if (data != null && !TextUtils.isEmpty(data.getResult())) {
                            if ("true".equals(data.getResult())) {
                                ToastUtil.show("获取验证码成功");
                            }
                        }
                        LogUtil.i(" doSendPhoneNumberSms onResultSuccess data : " + data);
                        // Runs on every successful response, using the base class's
                        // countDownSeconds, 60 unless a subclass changes it.
                        authCodeButton.startCountDown(countDownSeconds);
                    }
                });
    }

    /**
     * 处理绑定结果：保存凭证并返回上一页
     */
    private void handleBindResult(BaiduBindModel data) {
        // Null data stops here: nothing is stored, no result is set and no toast is shown.
        if (data == null) {
            return;
        }
        String wmstoken = data.getWmstoken();
        // An empty token leaves the previously stored AppConfig value in place; wmuss below is
        // treated the same way.
        if (!TextUtils.isEmpty(wmstoken)) {
            AppConfig.setWmstoken(wmstoken);
        }

        String wmuss = data.getWmuss();
        if (!TextUtils.isEmpty(wmuss)) {
            AppConfig.setWmuss(wmuss);
        }

        //页面返回
        Intent intent = new Intent();
        intent.putExtra("action", "login");
        intent.putExtra("platform", platform);
        intent.putExtra("username", data.getInfo().getUname());
        // If the fragment is no longer attached, no result is returned, but the toast and notice
        // below still run.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        ToastUtil.show("绑定成功");
        // Posts notice code 49 through the shared MessageManager instance after the success toast.
        MessageManager.getInstance().notify(49);
    }

    /**
     * Static entry that runs the base onCreate.
     */
    static void callSuperOnCreate(BaiduOneClickBindFragment fragment, Bundle bundle) {
        fragment.superOnCreate(bundle);
    }

    /**
     * These final wrappers run the base lifecycle methods for the overrides below.
     */
    final void superOnStart() {
        super.onStart();
    }

    final void superOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    final void superOnPause() {
        super.onPause();
    }

    final void superOnStop() {
        super.onStop();
    }

    final void superOnResume() {
        super.onResume();
    }

    public void dispatchHiddenChanged() {
        // Passes the current isHidden() state to the base onHiddenChanged, so a caller can replay
        // visibility without a real change event.
        superOnHiddenChanged(isHidden());
    }

    // Lifecycle callbacks go through the super wrappers above
    @Override
    public void onCreate(Bundle bundle) {
        // Goes through the static entry, which ends in the base onCreate; the other overrides
        // below likewise end in the matching base method.
        callSuperOnCreate(this, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return superOnCreateView(inflater, group, bundle);
    }

    @Override
    public void onPause() {
        superOnPause();
    }

    @Override
    public void onResume() {
        superOnResume();
    }

    @Override
    public void onStart() {
        superOnStart();
    }

    @Override
    public void onStop() {
        superOnStop();
    }
}
