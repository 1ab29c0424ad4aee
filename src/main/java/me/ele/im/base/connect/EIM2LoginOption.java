/*
 * Login options for the second IM protocol, built from a user id, a role type and a token
 * callback, with the domain starting as "eleme".
 */
package me.ele.im.base.connect;

import me.ele.im.base.user.EIMAuthTokenCallback;

public class EIM2LoginOption extends EIMLoginOption {

    /**
     * These shadow the base class fields of the same names; the overridden accessors below read
     * and write only these copies.
     */
    private String domain;
    private String bizNickname;
    private EIMAuthTokenCallback callback;
    private String roleType;

    public EIM2LoginOption(String userId, String roleType, EIMAuthTokenCallback callback) {
        this.userId = userId;
        this.roleType = roleType;
        this.callback = callback;
        this.domain = "eleme";
    }

    @Override
    public String getBizNickname() {
        return bizNickname;
    }

    public EIMAuthTokenCallback getCallback() {
        return callback;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    /**
     * Joins role type and user id with no separator, so role "1" and user "42" give "142"; a null
     * part prints as "null".
     */
    @Override
    public String getIm2UserId() {
        return String.format("%s%s", roleType, userId);
    }

    @Override
    public void setBizNickname(String bizNickname) {
        this.bizNickname = bizNickname;
    }

    @Override
    public void setDomain(String domain) {
        this.domain = domain;
    }
}
