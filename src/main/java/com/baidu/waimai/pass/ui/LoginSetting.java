/*
 * Groups the options a login screen reads: the tab title, the login type, whether to show
 * register, forgot-password, voice-code and protocol entries, the account SMS and
 * account-recording flags, the protocol text and link, and custom fields. The constructor sets
 * seven of these. The protocol text and link, account recording and the custom fields keep their
 * defaults until their setters are called.
 */
package com.baidu.waimai.pass.ui;

import com.baidu.waimai.pass.enums.LoginType;
import com.baidu.waimai.pass.model.CustomArgModel;

import java.util.List;

public class LoginSetting {

    private String mTabTitle; // 导航栏title
    /**
     * This default holds only until the constructor runs, which always overwrites it with its
     * loginType argument, even when that is null.
     */
    private LoginType mLoginType = LoginType.PWD_CAPTCHA; // 默认为密码加验证码登录
    private boolean mNeedRegister = false;
    private boolean mNeedForgetPwd = false;
    private boolean mNeedVoiceCode = false; // 语音验证码
    private String mProtocolText; // 协议文字
    private String mProtocolUrl; // 协议链接
    private boolean mNeedProtocol = false;  // 是否需要显示协议
    /**
     * Like the other flags that have field defaults, it is overwritten by the constructor.
     */
    private boolean mAccountSms = true;
    /**
     * The constructor does not set this flag, so it stays false unless setNeedRecordAccount is
     * called.
     */
    private boolean mNeedRecordAccount = false; // 是否需要记录账号，默认为不开启

    /**
     * Stays null until setCustomArgs is called; the list reference passed in is stored as it is.
     */
    private List<CustomArgModel> mCustomArgs; // 用户自定义字段

    public LoginSetting(String tabTitle, LoginType loginType, boolean needRegister, boolean needForgetPwd, boolean needVoiceCode,
                        boolean accountSms, boolean needProtocol) {

        this.mLoginType = loginType;
        this.mNeedRegister = needRegister;
        this.mNeedForgetPwd = needForgetPwd;
        this.mNeedVoiceCode = needVoiceCode;
        this.mAccountSms = accountSms;
        this.mNeedProtocol = needProtocol;
        this.mTabTitle = tabTitle;
    }

    public List<CustomArgModel> getCustomArgs() {
        return mCustomArgs;
    }

    public void setCustomArgs(List<CustomArgModel> mCustomArgs) {
        this.mCustomArgs = mCustomArgs;
    }

    public String getTabTitle() {
        return mTabTitle;
    }

    public void setTabTitle(String mTabTitle) {
        this.mTabTitle = mTabTitle;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public void setLoginType(LoginType mLoginType) {
        this.mLoginType = mLoginType;
    }

    public boolean isNeedProtocol() {
        return mNeedProtocol;
    }

    public void setNeedProtocol(boolean needProtocol) {
        mNeedProtocol = needProtocol;
    }

    public boolean isNeedRegister() {
        return mNeedRegister;
    }

    public void setNeedRegister(boolean mNeedRegister) {
        this.mNeedRegister = mNeedRegister;
    }

    public boolean isNeedForgetPwd() {
        return mNeedForgetPwd;
    }

    public void setNeedForgetPwd(boolean mNeedForgetPwd) {
        this.mNeedForgetPwd = mNeedForgetPwd;
    }

    public boolean isNeedVoiceCode() {
        return mNeedVoiceCode;
    }

    public void setmNeedVoiceCode(boolean mNeedVoiceCode) {
        this.mNeedVoiceCode = mNeedVoiceCode;
    }

    public String getProtocolText() {
        return mProtocolText;
    }

    public void setProtocolText(String mProtocolText) {
        this.mProtocolText = mProtocolText;
    }

    public String getProtocolUrl() {
        return mProtocolUrl;
    }

    public void setProtocolUrl(String mProtocolUrl) {
        this.mProtocolUrl = mProtocolUrl;
    }

    public boolean isAccountSms() {
        return mAccountSms;
    }

    public void setAccountSms(boolean mAccountSms) {
        this.mAccountSms = mAccountSms;
    }

    public boolean isNeedRecordAccount() {
        return mNeedRecordAccount;
    }

    public void setNeedRecordAccount(boolean mNeedRecordAccount) {
        this.mNeedRecordAccount = mNeedRecordAccount;
    }

}
