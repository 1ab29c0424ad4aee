/*
 * Serializable request object that names a source cid with a list of mids, a target toCid,
 * receivers, two string maps and a groupShare flag. The constructor stores each argument as given,
 * so the lists and maps are shared with the caller rather than copied, and null values are kept.
 * Getters return those same references.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class AIMMsgSendForwardMessage implements Serializable {
    private static final long serialVersionUID = -2671971680299664648L;
    public String                               cid;
    /**
     * A list, so it can name several mids from cid in one request; its order and duplicates are
     * kept exactly as the caller built them.
     */
    public ArrayList<String>                    mids;
    public String                               toCid;
    /**
     * Stored without copying, so adding to the caller's list after construction also changes this
     * request.
     */
    public ArrayList<DPSUserId>                 receivers;
    public HashMap<String, String>              extension;
    /**
     * A separate map from extension, so its entries are carried apart from the extension entries.
     */
    public HashMap<String, String>              callbackCtx;
    /**
     * Primitive boolean that defaults to false when the no-arg constructor is used.
     */
    public boolean                              groupShare;
    public AIMMsgSendForwardMessage(
            String cid,
            ArrayList<String> mids,
            String toCid,
            ArrayList<DPSUserId> receivers,
            HashMap<String, String> extension,
            HashMap<String, String> callbackCtx,
            boolean groupShare) {
        this.cid = cid;
        this.mids = mids;
        this.toCid = toCid;
        this.receivers = receivers;
        this.extension = extension;
        this.callbackCtx = callbackCtx;
        this.groupShare = groupShare;
    }
    /**
     * Only groupShare is set; cid, mids, toCid, receivers and both maps start as null.
     */
    public AIMMsgSendForwardMessage() {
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
    public ArrayList<String> getMids() {
        return this.mids;
    }
    public ArrayList<DPSUserId> getReceivers() {
        return this.receivers;
    }
    public String getToCid() {
        return this.toCid;
    }
    @Override
    public String toString() {
        return "AIMMsgSendForwardMessage{" +
            "cid=" + this.cid +
            ",mids=" + this.mids +
            ",toCid=" + this.toCid +
            ",receivers=" + this.receivers +
            ",extension=" + this.extension +
            ",callbackCtx=" + this.callbackCtx +
            ",groupShare=" + this.groupShare +
        "}";
    }
}
