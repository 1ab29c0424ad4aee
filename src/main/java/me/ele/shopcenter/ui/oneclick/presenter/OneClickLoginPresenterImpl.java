package me.ele.shopcenter.ui.oneclick.presenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.oneclick.OneClickAccountEvent;
import me.ele.shopcenter.network.api.OneClickService;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickLoginPresenter;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickLoginView;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * Signs in to the shop's Meituan (101) or Baidu (102) account for one-click sending: the sign-in
 * runs in the platform page the screen holds, and its outcome switches the platform on.
 */
public class OneClickLoginPresenterImpl implements OneClickLoginPresenter {
    private final OneClickLoginView view;
    private int accountType = OneClickPresenterImpl.TYPE_MEITUAN;
    private String account = "";
    private String password = "";
    private String captcha = "";

    public OneClickLoginPresenterImpl(OneClickLoginView view) {
        this.view = view;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            accountType = intent.getIntExtra("ACCOUNT_TYPE", OneClickPresenterImpl.TYPE_MEITUAN);
        }
    }

    private String source() {
        return accountType == OneClickPresenterImpl.TYPE_BAIDU ? "baidu" : "meituan";
    }

    @Override
    public String getTitle() {
        return PhoneUtils.getString(accountType == OneClickPresenterImpl.TYPE_BAIDU
                ? R.string.account_type_baidu : R.string.account_type_meituan);
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onAccountChanged() {
        view.setClearButtonVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void checkInput() {
        boolean captchaReady = view.getCaptchaVisibility() != View.VISIBLE || !TextUtils.isEmpty(captcha);
        view.setLoginEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && captchaReady);
    }

    @Override
    public void refreshCaptcha() {
        view.startRefreshAnimation();
        OneClickService.getInstance().getCaptcha(source()).subscribe(image -> {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            view.refreshCaptcha();
            view.showCaptcha(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }, throwable -> {
            view.refreshCaptcha();
            view.logMessage(throwable.getMessage());
        });
    }

    @Override
    public void login() {
        view.setErrorMessage("");
        view.setLoading(true);
        if (accountType == OneClickPresenterImpl.TYPE_BAIDU) {
            view.loginBaidu(account, password, captcha);
        } else {
            view.loginMeituan(account, password, captcha);
        }
    }

    @Override
    public void onMeituanLoginResult(OneClickAccountEvent result) {
        onLoginResult(result);
    }

    @Override
    public void onBaiduLoginResult(OneClickAccountEvent result) {
        onLoginResult(result);
    }

    private void onLoginResult(OneClickAccountEvent result) {
        view.setLoading(false);
        if (result != null && result.loginedStatus) {
            AppSession.setOneClickEnabled(source(), true);
            view.setLoginResult(accountType, true);
            view.finish();
        } else {
            view.setErrorMessage(PhoneUtils.getString(R.string.error_one_click_login));
            view.setLoginResult(accountType, false);
        }
    }
}
