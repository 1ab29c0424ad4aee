/*
 * Lazily created process-wide holder of the transfer state: the login flag, the pending SSO token,
 * the ip, the scheme URL, the phone details, and the uuid that the behavior events carry.
 */
package com.alipay.mobile.transfer.model;

import com.alipay.mobile.transfer.Util.TransferCommonUtil;

/**
 * Transfer 所需的Base数据
 */
public class TransferInfo {

    private boolean hasLogin = false;
    private SsoTokenInfo ssoTokenInfo;
    private String ip;
    private String schemeUrl;
    private String phone;
    private String phoneToken;
    /**
     * Stays null until resetInfo or setUuid runs, so events logged earlier carry a null uuid.
     */
    private String uuid;
    private static TransferInfo instance;

    private TransferInfo() {
    }

    public static TransferInfo getInstance() {

        if (instance == null) {
            synchronized (TransferInfo.class) {
                if (instance == null) {
                    // The second check inside the lock stops two threads from each creating an
                    // instance.
                    instance = new TransferInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 重置Transfer信息，并重新生成Uuid
     *
     */
    public void resetInfo() {
        // Clears only these four strings and draws a new uuid; hasLogin and ssoTokenInfo keep
        // their values across a reset.
        ip = "";
        phone = "";
        phoneToken = "";
        schemeUrl = "";
        uuid = TransferCommonUtil.getUuid();
    }

    public String getIp() {
        return ip;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public SsoTokenInfo getSsoTokenInfo() {

        return ssoTokenInfo;
    }

    public String getUuid() {

        return uuid;
    }


    public boolean hasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneToken(String phoneToken) {
        this.phoneToken = phoneToken;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setSsoTokenInfo(SsoTokenInfo ssoTokenInfo) {
        this.ssoTokenInfo = ssoTokenInfo;
    }

    public void setUuid(String uuid) {

        this.uuid = uuid;
    }
}
