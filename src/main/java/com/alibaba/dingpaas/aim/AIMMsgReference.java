/*
 * Serializable record of a referenced message that holds its sender, cid, mid, creation value,
 * referenced content and a string-to-string extension map. Every constructor argument is stored as
 * given, with no null checks and no copying of the map.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgReference implements Serializable {
    private static final long serialVersionUID = 3785406125884320994L;
    public DPSUserId                    sender;
    public String                       cid;
    public String                       mid;
    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    public long                         createdAt;
    public AIMMsgReferenceContent       referenceContent;
    /**
     * Holds the caller's HashMap reference, so changes made to that map afterward are visible
     * through getExtension.
     */
    public HashMap<String, String>      extension;
    public AIMMsgReference(
            DPSUserId sender,
            String cid,
            String mid,
            long createdAt,
            AIMMsgReferenceContent referenceContent,
            HashMap<String, String> extension) {
        this.sender = sender;
        this.cid = cid;
        this.mid = mid;
        this.createdAt = createdAt;
        this.referenceContent = referenceContent;
        this.extension = extension;
    }
    /**
     * Only createdAt is assigned, to 0; every reference field starts as null.
     */
    public AIMMsgReference() {
        this.createdAt = 0;
    }
    public String getCid() {
        return this.cid;
    }
    public long getCreatedAt() {
        return this.createdAt;
    }
    public HashMap<String, String> getExtension() {
        return this.extension;
    }
    public String getMid() {
        return this.mid;
    }
    public AIMMsgReferenceContent getReferenceContent() {
        return this.referenceContent;
    }
    public DPSUserId getSender() {
        return this.sender;
    }
    @Override
    public String toString() {
        return "AIMMsgReference{" +
            "sender=" + this.sender +
            ",cid=" + this.cid +
            ",mid=" + this.mid +
            ",createdAt=" + this.createdAt +
            ",referenceContent=" + this.referenceContent +
            ",extension=" + this.extension +
        "}";
    }
}
