package me.ele.shopcenter.util;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.waimai.pass.ui.widget.CountDownButton;

import app.config4.AppContext2;
import app.env.AppConfig;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.InstaWebviewActivity;

/**
 * The BD screens' account checks: signing out, the input rules of the login forms (each check
 * tells the user what is wrong), the SMS-code button's state, and the rule pages.
 */
public final class PermissionUtil {
    private static final int MIN_PASSWORD_LENGTH = 6;

    private PermissionUtil() {
    }

    /**
     * Before the server environment changes: the session belongs to the old environment's server,
     * so it is dropped.
     */
    public static void checkPermissions() {
        AccountManager.getInstance().setLoggedIn(false);
    }

    /** Ends the BD session and opens the app's login screen. */
    public static void logout() {
        AccountManager.getInstance().setLoggedIn(false);
        Intent login = new Intent(AppContext2.getContext(), PTLoginTypeSelectActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext2.getContext().startActivity(login);
    }

    /** A session was just opened: the BD screens count as signed in. */
    public static void onLoginSuccess() {
        AccountManager.getInstance().setLoggedIn(true);
    }

    /** The login screen came back from a platform authorization that signed the shop in. */
    public static void onRequestResult() {
        onLoginSuccess();
    }

    /** After registering: the new shop is signed in. */
    public static void finishLogin() {
        onLoginSuccess();
    }

    public static boolean isValidPhone(String phone) {
        return checkPhoneNumber(phone);
    }

    public static boolean isValidAccount(String account) {
        return checkPhoneNumber(account);
    }

    public static boolean isValidAuthCode(String code) {
        return checkAuthCode(code);
    }

    /** A new password and its repetition: long enough and equal. */
    public static boolean isValidPassword(String password, String confirmPassword) {
        if (!checkPassword(password)) {
            return false;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtil.show("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    public static boolean isValidPasswordPair(String password, String confirmPassword) {
        return isValidPassword(password, confirmPassword);
    }

    public static void updateCodeButtonState(String account, CountDownButton button) {
        updateAuthCodeButton(account, button);
    }

    public static void showUserAgreement() {
        openRule("static/fnsj/userProtocol");
    }

    public static boolean checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请输入账号");
            return false;
        }
        return true;
    }

    public static boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password) || password.length() < MIN_PASSWORD_LENGTH) {
            ToastUtil.show("请输入至少" + MIN_PASSWORD_LENGTH + "位密码");
            return false;
        }
        return true;
    }

    public static boolean checkPhoneNumber(String phone) {
        if (!ClickThrottleUtil.isMobilePhone(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkAuthCode(String code) {
        if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) {
            ToastUtil.show("请输入验证码");
            return false;
        }
        return true;
    }

    /** The code button can be pressed once the account is a mobile number. */
    public static void updateAuthCodeButton(String account, CountDownButton button) {
        setAuthCodeButtonEnabled(button, ClickThrottleUtil.isMobilePhone(account));
    }

    public static void initAuthCodeButton(String account, CountDownButton button) {
        updateAuthCodeButton(account, button);
    }

    /** While a countdown runs the button stays disabled whatever is set here. */
    public static void setAuthCodeButtonEnabled(CountDownButton button, boolean enabled) {
        button.setPublicEnableFlag(enabled);
    }

    public static void openServiceRule() {
        openRule("static/fnsj/serviceRule");
    }

    public static void openChargeRule() {
        openRule("static/fnsj/chargeRule");
    }

    private static void openRule(String path) {
        Intent intent = new Intent(AppContext2.getContext(), InstaWebviewActivity.class);
        intent.putExtra(InstaWebviewActivity.URL, AppConfig.getInstance().getH5Url(path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext2.getContext().startActivity(intent);
    }
}
