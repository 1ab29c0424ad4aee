/*
 * Handles login results. On success it stores the account as PassManager's session and its token
 * under the configured platform, then calls onLogin. Failures are split by errno into
 * weak-password, captcha and generic hooks, which read tokens and the phone from the data field
 * with JSONUtil. When a needed value is missing, the case falls back to onFail with errno -1.
 */
package com.baidu.waimai.pass.http;

import android.text.TextUtils;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.util.JSONUtil;

 public class LoginCallback extends BaseCallback<PassAccount> implements CaptchaRequireAware, WeakPwdAware {
    /**
     * Here the third argument is the data field that BaseTask extracted from the failed response,
     * not a message.
     */
    void onFailure(int errno, String errMsg, String data) {
        if (errno == 3008) {
            // 弱密码账号没有手机号
            onWeakPwdNoPhoneException(errMsg);
        } else if (errno == 3007) {
            // 弱密码账号有手机号
            String wmToken = JSONUtil.extractValue(data, "weak_pass_token");
            String phone = JSONUtil.extractValue(data, "phone");
            // The token is checked first, so a reply that lacks both values reports only the token
            // error.
            if (TextUtils.isEmpty(wmToken)) {
                onFail(-1, "登录失败，获取弱密码token失败");
            } else if (TextUtils.isEmpty(phone)) {
                onFail(-1, "登录失败，获取手机号失败");
            } else {
                onWeakPwdWithPhoneException(wmToken, phone, errMsg);
            }
        } else if (errno == 3006) {
            // 弱密码异常,取得弱密码token
            String wmToken = JSONUtil.extractValue(data, "weak_pass_token");
            if (!TextUtils.isEmpty(wmToken)) {
                onWeakPwdException(wmToken, errMsg);
            } else {
                onFail(-1, "登录失败，弱密码异常");
            }
        } else if (errno == 3001) {
            // 3001:图形验证码异常
            String captchaToken = JSONUtil.extractValue(data, "token");
            if (!TextUtils.isEmpty(captchaToken)) {
                onCaptchaRequire(captchaToken, errMsg);
            } else {
                onFail(-1, "登录失败，获取图片验证码异常");
            }
        } else {
            // 其他错误
            onFail(errno, errMsg);
        }
    }

    @Override
    void onSuccess(PassAccount account) {
        if (account != null) {
            // Session and token are saved before onLogin, so the hook can already read them from
            // PassManager.
            PassManager.getInstance().setSession(account);
            // 保存当前平台的wmstoken
            PassManager.getInstance().setWMStoken(PassManager.getInstance().getConfiguration().getPlatform(),
                    account.getWMSTOKEN());
            onLogin(account);
        } else {
            onFail(-1, "登录失败，账号信息获取异常");
        }
    }

    @Override
    public void onWeakPwdException(String token, String errMsg) {
    }

    @Override
    public void onCaptchaRequire(String captchaToken, String errMsg) {
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onLogin(PassAccount account) {
    }

    @Override
    public void onWeakPwdWithPhoneException(String token, String phone, String errMsg) {
    }

    @Override
    public void onWeakPwdNoPhoneException(String errMsg) {
    }
}
