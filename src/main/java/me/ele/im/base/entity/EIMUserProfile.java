/*
 * User profile filled by Gson from JSON keys that match the SerializedName values. The string
 * getters for avatar, imPaaS2Uid, nickName and userIdImPaaS2 turn null into "", while userId,
 * userType, userTypeCode and urlDispatchModels are returned as stored and may be null. Every
 * accessor and toString first lets the static patch hook take over the call.
 */
package me.ele.im.base.entity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EIMUserProfile {
    // Patch hook: when it supports a method id, the call is dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    @SerializedName("avatar")
    private String avatar;
    /**
     * This class has no setter for this field, so in the code shown it is filled only from the
     * JSON key.
     */
    @SerializedName("imPaaS2Uid")
    private String imPaaS2Uid;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("urlDispatchModels")
    private List<MsgTargetUrl2> urlDispatchModels;
    @SerializedName("userId")
    private String userId;
    @SerializedName("userIdImPaaS2")
    private String userIdImPaaS2;
    /**
     * Boxed, so it stays null when the key is missing; callers that unbox it must check for null
     * first.
     */
    @SerializedName("userType")
    private Integer userType;
    /**
     * Boxed and without a setter here, so it is either read from JSON or left null.
     */
    @SerializedName("userTypeCode")
    private Integer userTypeCode;

    public String getAvatar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        String avatar = this.avatar;
        // Returns "" rather than null, so callers can use the result without a null check.
        return avatar == null ? "" : avatar;
    }

    public String getImPaaS2Uid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        String imPaaS2Uid = this.imPaaS2Uid;
        return imPaaS2Uid == null ? "" : imPaaS2Uid;
    }

    public String getNickName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        String nickName = this.nickName;
        return nickName == null ? "" : nickName;
    }

    public List<MsgTargetUrl2> getUrlDispatchModels() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.urlDispatchModels;
    }

    public String getUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Unlike the other id getters, this returns null as is instead of "".
        return this.userId;
    }

    public String getUserIdImPaaS2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        String userIdImPaaS2 = this.userIdImPaaS2;
        return userIdImPaaS2 == null ? "" : userIdImPaaS2;
    }

    public Integer getUserType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return this.userType;
    }

    public Integer getUserTypeCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.userTypeCode;
    }

    public void setAvatar(String avatar) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, avatar});
            return;
        }
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, nickName});
            return;
        }
        this.nickName = nickName;
    }

    public void setUrlDispatchModels(List<MsgTargetUrl2> urlDispatchModels) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, urlDispatchModels});
            return;
        }
        this.urlDispatchModels = urlDispatchModels;
    }

    public void setUserId(String userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public void setUserIdImPaaS2(String userIdImPaaS2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, userIdImPaaS2});
            return;
        }
        this.userIdImPaaS2 = userIdImPaaS2;
    }

    public void setUserType(Integer userType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, userType});
            return;
        }
        this.userType = userType;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        // Prints the raw fields, so nulls show as null rather than the "" the getters return. It
        // leaves out imPaaS2Uid, userTypeCode and urlDispatchModels.
        return "EIMUserProfile{userIdImPaaS2='" + this.userIdImPaaS2 + "', userId=" + this.userId + ", nickName='" + this.nickName + "', avatar='" + this.avatar + "', userType=" + this.userType + '}';
    }
}
