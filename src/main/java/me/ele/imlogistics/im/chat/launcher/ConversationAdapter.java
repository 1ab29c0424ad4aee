/*
 * Wraps either an EIMConversation or an IMConversation behind one set of accessors, so launch code
 * reads id, name, extras and group type the same way. Each instance method first checks its
 * hotpatch dispatch key. It then reads from the EIM conversation if that is set, otherwise from
 * the IM one, and falls back to an empty string or false when neither is set. A constructor fills
 * one field only, but the setters can fill the other later; in that case the EIM side takes
 * precedence.
 */
package me.ele.imlogistics.im.chat.launcher;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.imlogistics.im.IMUtils;
import me.ele.imlogistics.im.model.IMConversation;

public class ConversationAdapter {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;

    /**
     * At most one of these is set by a constructor; isValid stays true while either is non-null.
     */
    private EIMConversation eimConversation;
    private IMConversation rnConversation;

    public ConversationAdapter(EIMConversation conversation) {
        this.eimConversation = conversation;
    }

    public ConversationAdapter(IMConversation conversation) {
        this.rnConversation = conversation;
    }


    public String getId(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (this.eimConversation != null) {
            return this.eimConversation.getId();
        } else if (this.rnConversation != null) {
            return this.rnConversation.getId();
        }
        // With neither conversation set this returns "" rather than null, so
        // OpenParams.Builder.withConversation copies an empty id.
        return "";
    }
    
    public String getName(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        if (this.eimConversation != null) {
            return this.eimConversation.getName();
        } else if (this.rnConversation != null) {
            return this.rnConversation.getName();
        }
        return "";
    }

    public String getRemoteExt(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, key, defaultValue});
        }
        if (this.eimConversation != null) {
            return this.eimConversation.getRemoteExt(key,defaultValue);
        } else if (this.rnConversation != null) {
            return this.rnConversation.getRemoteExt(key,defaultValue);
        }
        // This fallback ignores defaultValue and returns "". For example,
        // getRemoteExt("groupType", "x") on an empty adapter yields "".
        return "";
    }

    public boolean isGroupChat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Reads the "groupType" remote extra (default "") and lets IMUtils.isGroupChat decide; the
        // static isGroupChat below is not called here.
        if (this.eimConversation != null) {
            return IMUtils.isGroupChat(this.eimConversation.getRemoteExt("groupType", ""));
        } else if (this.rnConversation != null) {
            return IMUtils.isGroupChat(rnConversation.getRemoteExt("groupType", ""));
        }
        return false;
    }

    public boolean isValid(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // True as soon as either conversation object is present, even if its id or name is empty.
        return eimConversation != null || rnConversation != null;
    }

    public static boolean isGroupChat(String groupType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{groupType});
        }
        // Calling equals on the literals makes a null groupType return false. Only the exact
        // strings "3" and "50" count, so "03" or "" return false.
        return "3".equals(groupType) || "50".equals(groupType);
    }

    public EIMConversation getEimConversation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (EIMConversation) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return eimConversation;
    }

    public void setEimConversation(EIMConversation eimConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, eimConversation});
            return;
        }
        this.eimConversation = eimConversation;
    }

    public IMConversation getRnConversation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (IMConversation) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return rnConversation;
    }

    public void setRnConversation(IMConversation rnConversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, rnConversation});
            return;
        }
        this.rnConversation = rnConversation;
    }
}
