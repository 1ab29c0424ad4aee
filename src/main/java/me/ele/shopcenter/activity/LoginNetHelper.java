package me.ele.shopcenter.activity;

import android.app.Activity;

import com.baidu.waimai.rider.base.ActivityWrapper;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Message;

import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;

/**
 * One per BD screen: the rider activity helper (dialogs, checks, handler) plus the BD server client
 * and the verify prompt the server asks for with message 549.
 */
public class LoginNetHelper extends ActivityWrapper {
    static final int MSG_VERIFY = 549;

    private Activity activity;
    private boolean verifyAsked;

    public LoginNetHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ApiClient getNetInterface() {
        return ApiClient.getInstance();
    }

    @Override
    public ResponseCallback.InterceptListener getInterceptListener() {
        return (errno, errmsg) -> false;
    }

    public void release() {
        cancelAll();
    }

    public void detach() {
        activity = null;
    }

    public boolean checkLocation() {
        return checkGps();
    }

    /**
     * Fetches the signed-in shop's info and keeps it in AccountManager; with isLoading the screen
     * shows its loading dialog until the answer comes.
     */
    public void getUserInfo(boolean isLoading) {
        if (isLoading && !isLoading()) {
            showLoadingDialog();
        }
        getNetInterface().getUserInfo(new ResponseCallback<AccountManager.UserInfo>(activity) {
            @Override
            public void onSuccess(AccountManager.UserInfo data) {
                AccountManager.getInstance().setUserInfo(data);
                CacheManager.getInstance().setLogin(data);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    public boolean isShowDifVerifyDialog() {
        return verifyAsked;
    }

    public void showDifVerifyDialog(Activity target) {
        if (target != null && !target.isFinishing()) {
            DialogUtil.showTips(target, "账号需要验证身份，请重新登录", (dialog, which) -> verifyAsked = false);
        }
    }

    public void showVerifyDialog() {
        showDifVerifyDialog(activity);
    }

    public void onLogout() {
        verifyAsked = false;
        cancelAll();
    }

    public void handleMessage(Message message) {
        if (message != null && message.getType() == MSG_VERIFY) {
            verifyAsked = true;
            showVerifyDialog();
        }
    }
}
