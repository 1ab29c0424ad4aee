/*
 * Holds a member's identifiers, display name, avatar, role and an optional extra string, with
 * plain getters and setters and no validation.
 */
package me.ele.im.uikit;

public class EIMMemberExtension {


    private  String selfUserId;
    private  String dingOpenId;
    private  String nickName;
    private  String userAvatar;
    private  MemberInfo.RoleType roleType;
    /**
     * Set by neither constructor; it stays null until setExt is called.
     */
    private String ext;

    /**
     * Arguments go straight into fields without checks, so null is accepted for each of them.
     */
    public EIMMemberExtension(String selfUserId, String dingOpenId, String nickName,
                           String userAvatar, MemberInfo.RoleType roleType) {
        this.dingOpenId = dingOpenId;
        this.selfUserId = selfUserId;
        this.nickName = nickName;
        this.userAvatar = userAvatar;
        this.roleType = roleType;
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public EIMMemberExtension() {

    }

    public String getDingOpenId() {
        return dingOpenId;
    }

    public String getExt() {
        return ext;
    }

    public String getNickName() {
        return nickName;
    }

    public MemberInfo.RoleType getRoleType() {
        return roleType;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setDingOpenId(String dingOpenId) {
        this.dingOpenId = dingOpenId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoleType(MemberInfo.RoleType roleType) {
        this.roleType = roleType;
    }

    public void setSelfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }


    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

}
