/*
 * Carries one pending no-reply reminder from scheduling to firing: the @ member id or shared key,
 * the member resolved on firing, and the sent message. toString serves debug logs.
 */
package me.ele.im.uikit.message.handler;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.model.Message;

public class UnreplyMessageInfo {
     private static transient ISurgeon $surgeonFlag;
     public String atMemberId;
     /**
      * Null until the timer fires and the member is resolved.
      */
     public MemberInfo atMemberInfo;
     public Message message;

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "UnreplyMessageInfo{" +
                "atMemberId='" + atMemberId +
                ", atMemberInfo=" + atMemberInfo +
                ", message=" + message +
                '}';
    }
}
