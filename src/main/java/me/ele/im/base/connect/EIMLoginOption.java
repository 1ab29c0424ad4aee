/*
 * Base holder for IM login settings: subclasses supply the IM user id, while domain, nickname and
 * the access and refresh tokens are plain settable fields.
 */
package me.ele.im.base.connect;

import androidx.annotation.NonNull;

public abstract class EIMLoginOption {

    private String domain;
    private String bizNickname;
    /**
     * Protected so subclasses can set it in their constructors and build the IM user id from it.
     */
    protected String userId;
    private String im2AccessToken;
    private String im2RefreshToken;

    public String getBizNickname() {
        return bizNickname;
    }

    public String getDomain() {
        return domain;
    }

    public String getIm2AccessToken() {
        return im2AccessToken;
    }

    public String getIm2RefreshToken() {
        return im2RefreshToken;
    }

    public abstract String getIm2UserId();

    public void setBizNickname(String bizNickname) {
        this.bizNickname = bizNickname;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIm2AccessToken(String im2AccessToken) {
        this.im2AccessToken = im2AccessToken;
    }

    public void setIm2RefreshToken(String im2RefreshToken) {
        this.im2RefreshToken = im2RefreshToken;
    }

    /**
     * Calls getIm2UserId() but reads domain and the token fields directly, so a subclass that
     * overrides getDomain is not reflected in this text.
     */
    @NonNull
    @Override
    public String toString() {
        return "im2UserId: " + getIm2UserId() + ", "
                + "im2AccessToken: " + im2AccessToken + ", "
                + "im2RefreshToken" + im2RefreshToken + ", "
                + "domain: " + domain;
    }
}
