package me.ele.shopcenter.ui.oneclick.mvp.contract;

import android.graphics.Bitmap;

/**
 * The sign-in screen for a platform's account (Meituan 101, Baidu 102), as its presenter drives
 * it.
 */
public interface OneClickLoginView {
    void setTitle(CharSequence title);

    void finish();

    void setLoginResult(int result, boolean success);

    void setClearButtonVisibility(int visibility);

    void showCaptcha(Bitmap captcha);

    void showVerifyDialog();

    void setErrorMessage(String message);

    void logMessage(String message);

    void setLoginEnabled(boolean enabled);

    void setLoading(boolean loading);

    void loginMeituan(String account, String password, String captchaCode);

    void loginBaidu(String account, String password, String captchaCode);

    void startRefreshAnimation();

    void refreshCaptcha();

    int getCaptchaVisibility();
}
