/*
 * Holds one at-mention taken from a received or recalled message: its at type, conversation and
 * message ids, sender, creation time, a recall flag and a separately set user id. EIMAtMsgCache
 * creates these, queues them, and later reads them to write or clear a conversation's local at
 * marker.
 */
package me.ele.im.base.message.atmsg;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AtMessageData {
    private transient static ISurgeon $surgeonFlag;

    public AtMsgType atType;
    public String mid;
    public String cid;
    public String senderId;
    public long createAt;
    /**
     * Set to true only by the recall path in EIMAtMsgCache; it makes the later update clear the
     * stored marker instead of writing it.
     */
    public boolean beReCall = false;

    private String eimUserId;

    public AtMessageData(AtMsgType atType, String cid, String mid, String senderId, long createAt) {
        this.atType = atType;
        this.cid = cid;
        this.mid = mid;
        this.createAt = createAt;
        this.senderId = senderId;
    }

    @NonNull
    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        // Joins the description and four fields with "&"; createAt and beReCall are left out, and
        // a null atType throws here.
        return new StringBuffer().append(atType.getDesc()).append("&").
                append("cid:" + cid).append("&").
                append("mid:" + mid).append("&").
                append("senderId:" + senderId).append("&").
                append("eimUserId:" + eimUserId).toString();
    }

    public String getEimUserId() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return eimUserId;
    }

    public void setEimUserId(String eimUserId) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, eimUserId});
            return;
        }
        this.eimUserId = eimUserId;
    }
}
