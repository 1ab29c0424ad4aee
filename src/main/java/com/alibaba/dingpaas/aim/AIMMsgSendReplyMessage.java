/*
 * Serializable request object that describes a reply in conversation cid to the message named by
 * referenceMid. It carries the reply body, receivers, three string maps, an AIMMsgXpnPush value
 * and a groupShare flag. The constructor stores each argument without copying or null checks, so
 * lists and maps stay shared with the caller. The getters hand back those same references, and
 * toString prints every field in declaration order.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class AIMMsgSendReplyMessage implements Serializable {
    private static final long serialVersionUID = 1219191159272345899L;
    public String                               cid;
    public String                               referenceMid;
    /**
     * Holds a full AIMMsgContent, unlike the reference holders in this package, which keep only a
     * type and a simple content object.
     */
    public AIMMsgContent                        replyContent;
    /**
     * The caller's list is kept as the same object, so adding entries after construction changes
     * this request.
     */
    public ArrayList<DPSUserId>                 receivers;
    public HashMap<String, String>              extension;
    /**
     * Kept apart from extension, so the two maps can hold different entries under the same key.
     */
    public HashMap<String, String>              localExtension;
    /**
     * A third string map, also stored by reference and null until assigned.
     */
    public HashMap<String, String>              callbackCtx;
    /**
     * Stored as given; null when the no-arg constructor is used.
     */
    public AIMMsgXpnPush                        xpnPush;
    /**
     * Primitive boolean, so it reads false unless the full constructor or direct assignment sets
     * it.
     */
    public boolean                              groupShare;
    public AIMMsgSendReplyMessage(
            String cid,
            String referenceMid,
            AIMMsgContent replyContent,
            ArrayList<DPSUserId> receivers,
            HashMap<String, String> extension,
            HashMap<String, String> localExtension,
            HashMap<String, String> callbackCtx,
            AIMMsgXpnPush xpnPush,
            boolean groupShare) {
        this.cid = cid;
        this.referenceMid = referenceMid;
        this.replyContent = replyContent;
        this.receivers = receivers;
        this.extension = extension;
        this.localExtension = localExtension;
        this.callbackCtx = callbackCtx;
        this.xpnPush = xpnPush;
        this.groupShare = groupShare;
    }
    /**
     * Only groupShare is set explicitly; every reference field, including replyContent and
     * xpnPush, starts as null.
     */
    public AIMMsgSendReplyMessage() {
        this.groupShare = false;
    }
    public HashMap<String, String> getCallbackCtx() {
        return this.callbackCtx;
    }
    public String getCid() {
        return this.cid;
    }
    public HashMap<String, String> getExtension() {
        return this.extension;
    }
    public boolean getGroupShare() {
        return this.groupShare;
    }
    public HashMap<String, String> getLocalExtension() {
        return this.localExtension;
    }
    public ArrayList<DPSUserId> getReceivers() {
        return this.receivers;
    }
    public String getReferenceMid() {
        return this.referenceMid;
    }
    public AIMMsgContent getReplyContent() {
        return this.replyContent;
    }
    public AIMMsgXpnPush getXpnPush() {
        return this.xpnPush;
    }
    @Override
    public String toString() {
        return "AIMMsgSendReplyMessage{" +
            "cid=" + this.cid +
            ",referenceMid=" + this.referenceMid +
            ",replyContent=" + this.replyContent +
            ",receivers=" + this.receivers +
            ",extension=" + this.extension +
            ",localExtension=" + this.localExtension +
            ",callbackCtx=" + this.callbackCtx +
            ",xpnPush=" + this.xpnPush +
            ",groupShare=" + this.groupShare +
        "}";
    }
}
