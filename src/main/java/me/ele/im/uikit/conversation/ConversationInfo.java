/*
 * Immutable holder that pairs a raw info string, an order ID and a tracking ID with the
 * EIMConversation they describe. The package-private constructor fixes all four values. Only
 * getRawConversation is public; the other getters are package-private. Each getter first offers
 * the call to surgeon$dispatch under its own key and returns the field only when that key is
 * unsupported.
 */
package me.ele.im.uikit.conversation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.conversation.EIMConversation;

public class ConversationInfo {
    private static transient ISurgeon $surgeonFlag;
    // 原始信息
    private final String rawInfo;
    // order ID
    private final String orderId;
    // tracking ID
    private final String trackingId;
    // 具体的conversation
    private final EIMConversation rawConversation;


    /**
     * Package-private, so only code in this package can build instances. No argument is checked,
     * so any field may be null.
     */
    ConversationInfo(String rawInfo, String orderId, String trackingId, EIMConversation rawConversation) {
        this.rawInfo = rawInfo;
        this.orderId = orderId;
        this.trackingId = trackingId;
        this.rawConversation = rawConversation;
    }

    String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return orderId;
    }

    public EIMConversation getRawConversation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EIMConversation) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return rawConversation;
    }

    String getRawInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return rawInfo;
    }

    String getTrackingId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return trackingId;
    }
}
