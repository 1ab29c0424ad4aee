/*
 * Serializable record of one silenced-whitelist member: the user id and the time of the operation,
 * with plain getters and a text form.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

import java.io.Serializable;

public final class AIMGroupSilencedWhiteListMemberInfo implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -8599962709280785642L;

    public AIMGroupSilencedWhiteListMemberInfo(
            DPSUserId uid,
            long operateTime) {
        this.uid = uid;
        this.operateTime = operateTime;
    }

    /**
     * Leaves uid null and operateTime zero.
     */
    public AIMGroupSilencedWhiteListMemberInfo() {
        operateTime = 0;
    }

    // 成员Id
    public DPSUserId uid;
    // 操作时间戳
    public long operateTime;

    public long getOperateTime() {
        return operateTime;
    }

    public DPSUserId getUid() {
        return uid;
    }

    /**
     * Example: a default instance prints as
     * AIMGroupSilencedWhiteListMemberInfo{uid=null,operateTime=0}, since StringBuilder writes a
     * null reference as "null".
     */
    @Override
    public String toString() {
        StringBuilder sbRet = new StringBuilder("AIMGroupSilencedWhiteListMemberInfo{");
        sbRet.append("uid=").append(uid);
        sbRet.append(",operateTime=").append(operateTime);
        sbRet.append("}");
        return sbRet.toString();
    }
}
