/*
 * Builds and sends the account requests of this pass SDK: login in three modes, SMS and voice
 * codes, image captchas, registration, password and phone changes, logout, session checks and
 * token fetches. Each public method calls one private get...Request builder, which starts from
 * createPostBuilder with its endpoint path, adds its own body fields, builds a NetRequest and
 * hands it with the callback to the inherited execute. The overridden builder first adds the
 * shared device and client fields. It reads cuid, platform, channel and custom arguments from the
 * PassManager singleton each time a request is built, so that configuration must be in place
 * before the first call. Every password field passes through Util.getEncrypt before it is added.
 */
package com.baidu.waimai.pass;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.waimai.pass.enums.LoginType;
import com.baidu.waimai.pass.http.BaseNetInterface;
import com.baidu.waimai.pass.http.CallBack;
import com.baidu.waimai.pass.http.WMSTokenCallback;
import com.baidu.waimai.pass.model.CustomArgModel;
import com.baidu.waimai.pass.model.NetRequest;
import com.baidu.waimai.pass.util.Util;

import java.util.List;
import java.util.Map;

/**
 * Keeps the device fields computed once in the constructor, so one instance can serve any number
 * of requests without querying them again.
 */
public class PassService extends BaseNetInterface {

    /**
     * Public, unlike the other path constants, so it can be read outside this class.
     */
    public static final String PATH_GETCAPTCHA = "/api/getcaptcha";

    /**
     * Endpoint paths; each one is passed to createPostBuilder by exactly one private request
     * builder below.
     */
    private static final String PATH_GET_VOICE_CODE = "/api/getvoicecode";
    private static final String PATH_RESET_PWD = "/api/resetpassword";
    private static final String PATH_GETSMSCODE = "/api/getsmscode";
    private static final String PATH_LOGIN = "/api/login";
    private static final String PATH_LOGOUT = "/api/logout";
    private static final String PATH_SSN = "/api/ssn";
    private static final String PATH_GETTOKEN = "/api/gettoken";
    private static final String PATH_MODIFYPHONE = "/api/modifyphone";
    private static final String PATH_REGISTER = "/api/register";
    private static final String PATH_MODIFY_PASSWORD = "/api/modifyPassword";
    private static final String PATH_VALIDATE_SMSCODE = "/api/validatesmscode";
    private static final String PATH_GET_EXIST_USER = "/api/getexistuser";
    private static final String PATH_GET_WMSTOKEN = "/api/getwmstoken";

    /**
     * Body field names; some are shared by endpoints with different meanings, for example token
     * carries the captcha app token in SMS requests but the verification code in
     * getResetPwdRequest.
     */
    private static final String PARAM_CUID = "cuid";
    private static final String PARAM_ACCOUNT = "account";
    private static final String PARAM_UPASS = "upass";
    private static final String PARAM_VCODE = "vcode";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_PHONE = "phone";
    /**
     * Carries the session value in the logout, session, phone-change and modify-password requests.
     */
    private static final String PARAM_WMUSS = "WMUSS";
    private static final String PARAM_WEAK_PASS_TOKEN = "weak_pass_token";
    private static final String PARAM_OLD_PWD = "old_pass";
    private static final String PARAM_NEW_PWD = "new_pass";
    private static final String PARAM_CAPTCHA = "captcha";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_ACTION = "action";


    /**
     * 系统版本
     */
    private static final String PARAM_OS = "os";

    /**
     * SDK版本号
     */
    private static final String PARAM_SV = "sv";

    /**
     * 软件版本号：版本名,版本号
     */
    private static final String PARAM_AV = "av";

    /**
     * 手机型号
     */
    private static final String PARAM_MODEL = "model";

    /**
     * 设备分辨率
     */
    private static final String PARAM_SCREEN = "screen";
    private static final String PARAM_PLATFORM = "platform";
    private static final String PARAM_CHANNEL = "channel";
    /**
     * Set once in the constructor and read unchanged by both overridden builders for every
     * request.
     */
    private final String mOs;
    private final String mSv;
    private final String mAv;
    private final String mModel;
    private final String mScreen;

    /**
     * mContext, used later as the cuid fallback, comes from the superclass, so super(context) must
     * run before any request is built.
     */
    public PassService(Context context) {
        super(context);
        mOs = Util.getOsVersion();
        // The SDK version sent as sv is a fixed string, not read from the context like av.
        mSv = "1.4.9";
        // Joins version name and code with a comma; a name of 2.0 and a code of 20 give "2.0,20".
        mAv = Util.getAppVersionName(context) + "," + Util.getAppVersionCode(context);
        mModel = Util.getDeviceModel();
        mScreen = Util.getScreen(context);
    }

    /**
     * Every request in this class starts here, so these shared fields are added before any
     * endpoint-specific field.
     */
    @Override
    protected NetRequest.Builder createPostBuilder(String path) {
        NetRequest.Builder builder = super.createPostBuilder(path);

        // A non-empty configured cuid wins; a null or empty one falls back to the value Util
        // derives from the context.
        final String cuid;
        if (!TextUtils.isEmpty(PassManager.getInstance().getConfiguration().getCuid())) {
            cuid = PassManager.getInstance().getConfiguration().getCuid();
        } else {
            cuid = Util.getCuid(mContext);
        }

        builder.addBodyParameter(PARAM_CUID, cuid);

        // Platform and channel are read from the configuration at build time, so a later change
        // applies to later requests; getWMSTokenRequest relies on platform being added here in
        // order to replace it.
        builder.addBodyParameter(PARAM_PLATFORM, PassManager.getInstance().getConfiguration().getPlatform());
        builder.addBodyParameter(PARAM_CHANNEL, PassManager.getInstance().getConfiguration().getChannel());
        builder.addBodyParameter(PARAM_OS, mOs);
        builder.addBodyParameter(PARAM_SV, mSv);
        builder.addBodyParameter(PARAM_AV, mAv);
        builder.addBodyParameter(PARAM_MODEL, mModel);
        builder.addBodyParameter(PARAM_SCREEN, mScreen);

        // Custom arguments go into the query string, not the body, in list order; a null list adds
        // nothing.
        final List<CustomArgModel> customArgs = PassManager.getInstance().getCustomArgs();
        if (customArgs != null) {
            for (CustomArgModel customArg : customArgs) {
                builder.addQueryParameter(customArg.getKey(), customArg.getValue());
            }
        }
        return builder;
    }

    /**
     * Adds the same fields in the same order as createPostBuilder, with custom arguments again as
     * query parameters, so a request begun from the GET builder carries the same client data.
     */
    @Override
    protected NetRequest.Builder createGetBuilder(String path) {
        NetRequest.Builder builder = super.createGetBuilder(path);

        final String cuid;
        if (!TextUtils.isEmpty(PassManager.getInstance().getConfiguration().getCuid())) {
            cuid = PassManager.getInstance().getConfiguration().getCuid();
        } else {
            cuid = Util.getCuid(mContext);
        }

        builder.addBodyParameter(PARAM_CUID, cuid);
        builder.addBodyParameter(PARAM_PLATFORM, PassManager.getInstance().getConfiguration().getPlatform());
        builder.addBodyParameter(PARAM_CHANNEL, PassManager.getInstance().getConfiguration().getChannel());
        builder.addBodyParameter(PARAM_OS, mOs);
        builder.addBodyParameter(PARAM_SV, mSv);
        builder.addBodyParameter(PARAM_AV, mAv);
        builder.addBodyParameter(PARAM_MODEL, mModel);
        builder.addBodyParameter(PARAM_SCREEN, mScreen);

        final List<CustomArgModel> customArgs = PassManager.getInstance().getCustomArgs();
        if (customArgs != null) {
            for (CustomArgModel customArg : customArgs) {
                builder.addQueryParameter(customArg.getKey(), customArg.getValue());
            }
        }
        return builder;
    }

    /**
     * 登陆请求
     * 
     * @param account
     * @param pwd
     * @param vcode
     * @param captcha
     * @param token
     * @param loginType
     * @return
     */
    private NetRequest getLoginRequest(String account, String pwd, String vcode, String captcha, String token,
            LoginType loginType) {
        // Sends every field even when the chosen login mode does not use it; the public login
        // methods pass empty strings for the rest.
        final NetRequest.Builder builder = createPostBuilder(PATH_LOGIN);
        builder.addBodyParameter(PARAM_ACCOUNT, account);
        // The password is encrypted even when it is empty, as in loginSms, which passes an empty
        // password.
        builder.addBodyParameter(PARAM_UPASS, Util.getEncrypt(pwd));
        builder.addBodyParameter(PARAM_VCODE, vcode);
        builder.addBodyParameter(PARAM_CAPTCHA, captcha);
        builder.addBodyParameter(PARAM_TOKEN, token);
        // A null login type is sent as an empty string rather than failing on toString.
        builder.addBodyParameter(PARAM_TYPE, loginType != null ? loginType.toString() : "");
        return builder.build();
    }

    /**
     * 获取验证码图片的请求
     * 
     * @param captchaAppToken
     * @return
     */
    private NetRequest getCaptchaRequest(String captchaAppToken) {
        final NetRequest.Builder builder = createPostBuilder(PATH_GETCAPTCHA);
        builder.addBodyParameter(PARAM_TOKEN, captchaAppToken);
        return builder.build();
    }

    /**
     * 发送短信验证码
     * 
     * @param account
     * @param captchaAppToken
     *            可为空
     * @param type
     * @return
     */
    private NetRequest getSmsCodeRequest(String account, String captchaAppToken, String type) {
        // Either identifier may be blank: the plain overload sends an empty token, and
        // getAccountValidateSms sends an empty account with a captcha token.
        final NetRequest.Builder builder = createPostBuilder(PATH_GETSMSCODE);
        builder.addBodyParameter(PARAM_ACCOUNT, account);
        builder.addBodyParameter(PARAM_TOKEN, captchaAppToken);
        builder.addBodyParameter(PARAM_TYPE, type);
        return builder.build();
    }

    /**
     * 修改密码
     * 
     * @param mtoken
     * @param wpass
     * @param passTokenCode
     * @param oldPwd
     * @param newPwd
     * @return
     */
    private NetRequest getModifyPwdRequest(String mtoken, String wpass, String passTokenCode, String oldPwd,
            String newPwd) {
        // The session value goes under WMUSS and the code under vcode; callers leave the
        // weak-password token, code or old password empty depending on the flow.
        final NetRequest.Builder builder = createPostBuilder(PATH_MODIFY_PASSWORD);
        builder.addBodyParameter(PARAM_WMUSS, mtoken);
        builder.addBodyParameter(PARAM_WEAK_PASS_TOKEN, wpass);
        builder.addBodyParameter(PARAM_VCODE, passTokenCode);
        // Both passwords are encrypted even when empty, as setPwdAlreadyLogin sends an empty old
        // password.
        builder.addBodyParameter(PARAM_OLD_PWD, Util.getEncrypt(oldPwd));
        builder.addBodyParameter(PARAM_NEW_PWD, Util.getEncrypt(newPwd));
        return builder.build();
    }

    /**
     * 验证短信验证码
     * 
     * @param account
     * @param captchaAppToken
     * @param smsCode
     * @param action
     * @return
     */
    private NetRequest getValidateSmsRequest(String account, String captchaAppToken, String smsCode, String action) {
        // The action field picks the kind of check: empty for plain validation, "check_no_exist"
        // for registration, and "simple_valid_vcode" with a captcha token and no account.
        final NetRequest.Builder builder = createPostBuilder(PATH_VALIDATE_SMSCODE);
        builder.addBodyParameter(PARAM_ACCOUNT, account);
        builder.addBodyParameter(PARAM_TOKEN, captchaAppToken);
        builder.addBodyParameter(PARAM_VCODE, smsCode);
        builder.addBodyParameter(PARAM_ACTION, action);
        return builder.build();
    }

    /**
     * 获取语音验证码
     * 
     * @param account
     * @return
     */
    private NetRequest getVoiceCodeRequest(String account) {
        final NetRequest.Builder builder = createPostBuilder(PATH_GET_VOICE_CODE);
        builder.addBodyParameter(PARAM_ACCOUNT, account);
        return builder.build();
    }

    /**
     * 重置密码
     * 
     * @param newPwd
     * @param vcode
     * @return
     */
    private NetRequest getResetPwdRequest(String newPwd, String vcode) {
        // Takes the new password first and the code second, the reverse of the public resetPwd;
        // the code is sent in the token field.
        final NetRequest.Builder builder = createPostBuilder(PATH_RESET_PWD);
        builder.addBodyParameter(PARAM_PASSWORD, Util.getEncrypt(newPwd));
        builder.addBodyParameter(PARAM_TOKEN, vcode);
        return builder.build();
    }

    /**
     * 登出请求
     * 
     * @param WMUSS
     * @return
     */
    private NetRequest getLogoutRequest(String WMUSS) {
        final NetRequest.Builder builder = createPostBuilder(PATH_LOGOUT);
        builder.addBodyParameter(PARAM_WMUSS, WMUSS);
        return builder.build();
    }

    /**
     * 验证是否已经登录（服务端的session过期）
     * 
     * @param WMUSS
     * @return
     */
    private NetRequest getSessionRequest(String WMUSS) {
        final NetRequest.Builder builder = createPostBuilder(PATH_SSN);
        builder.addBodyParameter(PARAM_WMUSS, WMUSS);
        return builder.build();
    }

    /**
     * 获取图形验证码token
     * 
     * @return
     */
    private NetRequest getTokenRequest() {
        // Carries only the shared fields added by createPostBuilder.
        final NetRequest.Builder builder = createPostBuilder(PATH_GETTOKEN);
        return builder.build();
    }

    /**
     * 绑定手机
     * 
     * @param WMUSS
     * @param phone
     * @param vcode
     * @return
     */
    private NetRequest getModifyPhoneRequest(String WMUSS, String phone, String vcode) {
        // Binds the phone to the session given by WMUSS, checked with the SMS code.
        final NetRequest.Builder builder = createPostBuilder(PATH_MODIFYPHONE);
        builder.addBodyParameter(PARAM_WMUSS, WMUSS);
        builder.addBodyParameter(PARAM_PHONE, phone);
        builder.addBodyParameter(PARAM_VCODE, vcode);
        return builder.build();
    }

    /**
     * 注册请求
     * 
     * @param phone
     * @param pwd
     * @param vcode
     * @return
     */
    private NetRequest getRegisterRequest(String phone, String pwd, String vcode) {
        // Registration uses phone rather than account, with the password encrypted like the login
        // request's.
        final NetRequest.Builder builder = createPostBuilder(PATH_REGISTER);
        builder.addBodyParameter(PARAM_PHONE, phone);
        builder.addBodyParameter(PARAM_UPASS, Util.getEncrypt(pwd));
        builder.addBodyParameter(PARAM_VCODE, vcode);
        return builder.build();
    }

    private NetRequest getExistUserRequest(String account, String captcha, String token) {
        // Uses the same account, captcha and token field names as the captcha login request.
        final NetRequest.Builder builder = createPostBuilder(PATH_GET_EXIST_USER);
        builder.addBodyParameter(PARAM_ACCOUNT, account);
        builder.addBodyParameter(PARAM_CAPTCHA, captcha);
        builder.addBodyParameter(PARAM_TOKEN, token);
        return builder.build();
    }

    /**
     * 获取外卖的wmstoken
     * 
     * @param platform
     * @return
     */
    private NetRequest getWMSTokenRequest(String platform) {
        // The configured platform added by createPostBuilder is removed first, so the request
        // carries the caller's platform instead of alongside it.
        final NetRequest.Builder builder = createPostBuilder(PATH_GET_WMSTOKEN);
        builder.removeBodyParameter(PARAM_PLATFORM);
        builder.addBodyParameter(PARAM_PLATFORM, platform);
        builder.addBodyParameter(PARAM_TYPE, "2");
        return builder.build();
    }

    /**
     * 检查用户是否存在
     * 
     * @param account
     * @param captcha
     * @param token
     * @param callBack
     */
    public void getExistUser(String account, String captcha, String token,
            final CallBack callBack) {
        execute(getExistUserRequest(account, captcha, token), callBack);
    }

    /**
     * 密码+短信登陆
     * 
     * @param account
     * @param pwd
     * @param vcode
     * @param callBack
     */
    public void loginPwdSms(String account, String pwd, String vcode,
            CallBack callBack) {
        // Password plus SMS code; captcha and captcha token are sent empty.
        execute(getLoginRequest(account, pwd, vcode, "", "", LoginType.PWD_SMS),
                callBack);
    }

    /**
     * 密码+验证码登陆
     * 
     * @param account
     * @param pwd
     * @param captcha
     * @param captchaToken
     * @param callBack
     */
    public void loginCaptcha(String account, String pwd, String captcha,
            String captchaToken,
            CallBack callBack) {
        // Password plus image captcha; the SMS code is sent empty.
        execute(getLoginRequest(account, pwd, "", captcha, captchaToken, LoginType.PWD_CAPTCHA),
                callBack);
    }

    /**
     * 短信验证码登陆
     * 
     * @param account
     * @param vcode
     * @param callBack
     */
    public void loginSms(String account, String vcode, CallBack callBack) {
        // SMS code only; the password is sent empty and still goes through encryption.
        execute(getLoginRequest(account, "", vcode, "", "", LoginType.SMS),
                callBack);
    }

    /**
     * 获取图片验证码
     * 
     * @param captchaAppToken
     * @param callBack
     */
    public void getCaptcha(String captchaAppToken, CallBack callBack) {
        execute(getCaptchaRequest(captchaAppToken), callBack);
    }

    /**
     * 获取短信验证码
     * 
     * @param account
     * @param type
     * @param callBack
     */
    public void getSmsCode(String account, String type,
            CallBack callBack) {
        // Delegates with an empty captcha app token, so the type-specific helpers below need only
        // an account.
        getSmsCode(account, "", type, callBack);
    }

    /**
     * 获取短信验证码
     * 
     * @param account
     * @param captchaAppToken
     * @param type
     * @param callBack
     */
    public void getSmsCode(String account, String captchaAppToken, String type, CallBack callBack) {
        execute(getSmsCodeRequest(account, captchaAppToken, type),
                callBack);
    }

    /**
     * 获取登陆短信，验证码类型：0
     * 
     * @param account
     * @param callBack
     */
    public void getLoginSms(String account, CallBack callBack) {
        // The type helpers differ only in the type string they pass; getAccountValidateSms alone
        // sends a captcha token and no account.
        getSmsCode(account, "0", callBack);
    }

    /**
     * 获取找回密码短信验证码:1
     * 
     * @param account
     * @param callBack
     */
    public void getRetrievePwdSms(String account, CallBack callBack) {
        getSmsCode(account, "1", callBack);
    }

    /**
     * 获取绑定手机短信验证码:2
     * 
     * @param account
     * @param callBack
     */
    public void getBindPhoneSms(String account, CallBack callBack) {
        getSmsCode(account, "2", callBack);
    }

    /**
     * 获取注册短信验证码:3
     * 
     * @param account
     * @param callBack
     */
    public void getRegisterSms(String account, CallBack callBack) {
        getSmsCode(account, "3", callBack);
    }

    /**
     * 获取快速登陆、修改绑定手机，密码短信验证码:5
     * 
     * @param captchaToken
     * @param callBack
     */
    public void getAccountValidateSms(String captchaToken, CallBack callBack) {
        // The account is empty here; the captcha token alone identifies the request.
        getSmsCode("", captchaToken, "5", callBack);
    }

    /**
     * 修改密码
     * 
     * @param WMUSS
     *            mtoken
     * @param weakPassToken
     *            弱密码接口获得的token
     * @param vcode
     *            验证码消息或语音验证码
     * @param oldPassword
     *            旧密码
     * @param newPassword
     *            新密码
     * @param callBack
     */
    public void modifyPassword(String WMUSS, String weakPassToken, String vcode, String oldPassword, String newPassword,
            CallBack callBack) {
        // Five-string overload: sends the SMS or voice code along with the session value and
        // weak-password token.
        execute(getModifyPwdRequest(WMUSS, weakPassToken, vcode, oldPassword, newPassword), callBack);
    }

    /**
     * 弱密码请求成功后，修改密码
     * 
     * @param token
     * @param weakPassToken
     * @param oldPassword
     * @param newPassword
     * @param callBack
     */
    public void modifyPassword(String token, String weakPassToken, String oldPassword, String newPassword,
            CallBack callBack) {
        // Same request as the five-string overload, with an empty code.
        execute(getModifyPwdRequest(token, weakPassToken, "", oldPassword, newPassword), callBack);
    }

    /**
     * 验证短信验证码（用于快速登录、修改绑定手机，密码），并返回带token的短信验证码
     * 
     * @param account
     * @param smsCode
     * @param callBack
     */
    public void validateSms(String account, String smsCode, CallBack callBack) {
        // Sends no captcha token and an empty action, so the server gets a plain code check for
        // the account.
        execute(getValidateSmsRequest(account, "", smsCode, ""), callBack);
    }

    /**
     * 验证注册短信验证码
     * 
     * @param account
     * @param smsCode
     * @param callback
     */
    public void validateRegisterSms(String account, String smsCode, CallBack callback) {
        // Differs from validateSms only by the "check_no_exist" action.
        execute(getValidateSmsRequest(account, "", smsCode, "check_no_exist"), callback);
    }

    /**
     * 验证重置密码短信验证码
     * 
     * @param account
     * @param smsCode
     * @param callback
     */
    public void validateResetPwdSms(String account, String smsCode, CallBack callback) {
        // Builds exactly the same request as validateSms.
        execute(getValidateSmsRequest(account, "", smsCode, ""), callback);
    }

    /**
     * 验证短信验证码「与上面的方法，唯一的区别只是多了一个提供的便于后台识别 “判断是否仅仅是验证验证码” 或者 “判断验证码和账号是否匹配”」
     * 
     * @param captchaToken
     * @param smsCode
     * @param callBack
     */
    public void validateSimpleSmsCode(String captchaToken, String smsCode, CallBack callBack) {
        // Sends an empty account and the captcha token instead.
        execute(getValidateSmsRequest("", captchaToken, smsCode, "simple_valid_vcode"), callBack);
    }

    /**
     * 获取语音验证码
     * 
     * @param account
     * @param callBack
     */
    public void getVoiceCode(String account, CallBack callBack) {
        execute(getVoiceCodeRequest(account), callBack);
    }

    /**
     * 重置密码
     * 
     * @param vcode
     * @param password
     * @param callBack
     */
    public void resetPwd(String vcode, String password, CallBack callBack) {
        // Passes its arguments in swapped order to match getResetPwdRequest, which takes the
        // password first.
        execute(getResetPwdRequest(password, vcode), callBack);
    }

    /**
     * 已登录时设置密码: the modify-password request with the session's WMUSS and no old password.
     */
    public void setPwdAlreadyLogin(String WMUSS, String password, CallBack callBack) {
        // Weak-password token and code are empty, and the empty old password is still encrypted
        // before sending.
        execute(getModifyPwdRequest(WMUSS, "", "", "", password), callBack);
    }

    /**
     * 登出
     * 
     * @param WMUSS
     * @param callBack
     */
    public void logout(String WMUSS, CallBack callBack) {
        // Sends only the shared fields and the session value to the logout endpoint.
        execute(getLogoutRequest(WMUSS), callBack);
    }

    /**
     * 判断服务端session是否过期
     * 
     * @param WMUSS
     * @param callBack
     */
    public void getSession(String WMUSS, CallBack callBack) {
        // Same body shape as logout, sent to the session endpoint.
        execute(getSessionRequest(WMUSS), callBack);
    }

    /**
     * 获取图形验证码Token & app_token
     * 
     * @param callBack
     */
    public void getCaptchaToken(CallBack callBack) {
        // Takes no input of its own; the response is handled by the callback.
        execute(getTokenRequest(), callBack);
    }

    /**
     * 更换手机号
     * 
     * @param WMUSS
     * @param phone
     * @param vcode
     * @param callBack
     */
    public void modifyPhone(String WMUSS, String phone, String vcode, CallBack callBack) {
        // The new phone and its SMS code travel together with the session value under WMUSS.
        execute(getModifyPhoneRequest(WMUSS, phone, vcode), callBack);
    }

    /**
     * 
     * 注册
     * 
     * @param phone
     * @param pwd
     * @param vcode
     * @param callBack
     */
    public void register(String phone, String pwd, String vcode, CallBack callBack) {
        // The password is encrypted inside getRegisterRequest, so plain text is passed here.
        execute(getRegisterRequest(phone, pwd, vcode), callBack);
    }

    /**
     * 获取外卖网站的wmstoken接口
     * 
     * @param platform
     * @param callBack
     */
    public void getWMSToken(String platform, WMSTokenCallback callBack, Map<String, String> params) {
        // The only method that uses a WMSTokenCallback and passes an extra parameter map, through
        // a three-argument execute overload.
        execute(getWMSTokenRequest(platform), callBack, params);
    }
}
