package me.ele.shopcenter.ui.oneclick.mvp.contract;

import android.content.Intent;

import me.ele.shopcenter.model.oneclick.OneClickAccountEvent;

/**
 * What the platform sign-in screen asks of its presenter.
 */
public interface OneClickLoginPresenter {
    void handleIntent(Intent intent);

    String getTitle();

    void setAccount(String account);

    void setPassword(String password);

    void setCaptcha(String captcha);

    void onAccountChanged();

    void checkInput();

    void refreshCaptcha();

    void login();

    void onMeituanLoginResult(OneClickAccountEvent result);

    void onBaiduLoginResult(OneClickAccountEvent result);
}
