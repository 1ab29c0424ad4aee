/*
 * Serializable parameter object that AIMGroupService.updateAnnouncement hands to native code,
 * carrying the operator's nickname, the conversation id and the new announcement text.
 */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMGroupUpdateAnnouncement implements Serializable {
    private static final long serialVersionUID = 471560146695283205L;

    /**
     * Stores the three values as given, with no null or empty check.
     */
    public AIMGroupUpdateAnnouncement(
            String operatorNick,
            String cid,
            String announcement) {
        this.operatorNick = operatorNick;
        this.cid = cid;
        this.announcement = announcement;
    }

    /**
     * Leaves all three fields null until the caller assigns them.
     */
    public AIMGroupUpdateAnnouncement() {
    }

    // 操作人昵称
    public String operatorNick;
    // 会话ID
    public String cid;
    // 本次更新后的公告
    public String announcement;

    public String getAnnouncement() {
        return announcement;
    }

    public String getCid() {
        return cid;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    /**
     * Appends each field even when null, so unset fields show as "null", for example
     * operatorNick=null.
     */
    @Override
    public String toString() {
        StringBuilder sbRet = new StringBuilder("AIMGroupUpdateAnnouncement{");
        sbRet.append("operatorNick=").append(operatorNick);
        sbRet.append(",cid=").append(cid);
        sbRet.append(",announcement=").append(announcement);
        sbRet.append("}");
        return sbRet.toString();
    }
}
