/*
 * Process-wide singleton, through the lazily initialised Holder, that keeps the currently open
 * conversation, a current cid string and the latest conversation list. Listeners read the current
 * conversation here and replace it when a fresher copy of the same conversation arrives.
 */
package me.ele.im.base.conversation;

import android.util.Pair;

import java.util.List;

import me.ele.im.base.constant.EIMConversationTypeEnum;

public class EIMConvManager {

    private EIMConversation conversation;

    /**
     * The first element is the value of count at the moment the list was stored. The second
     * element is the list itself.
     */
    private Pair<Integer, List<EIMConversation>> conversationList;
    private String mCurCid;

    /**
     * Counts setConversationList calls since the last getConversationList call.
     */
    private int count;

    public String getCid() {
        if (conversation == null) {
            return "";
        } else {
            return conversation.getId();
        }
    }

    public List<EIMConversation> getConversationList() {
        // Reading the list resets the counter, but not the stored pair. For example, three sets
        // and then a get leave getConvCount at 3 until the next set stores a pair with 1.
        count = 0;
        return conversationList == null ? null : conversationList.second;
    }

    public boolean isTypeMulti() {
        if (conversation == null) {
            return false;
        } else {
            return conversation.getType() == EIMConversationTypeEnum.MULTI;
        }
    }

    public void setConversationList(List<EIMConversation> list) {
        count++;
        this.conversationList = new Pair<>(count, list);
    }

    public static EIMConvManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final EIMConvManager INSTANCE = new EIMConvManager();
    }

    public int getConvCount() {
        return conversationList == null ? 0 : conversationList.first;
    }

    public EIMConversation getConversation() {
        // Never returns null. Without a current conversation, callers get a fresh
        // EIMConversationImpl built from an empty string, so null checks on this result always
        // pass.
        if (conversation == null) {
            return new EIMConversationImpl("");
        }
        return conversation;
    }

    public String getCurCid() {
        return mCurCid;
    }

    public void setConversation(EIMConversation conversation) {
        this.conversation = conversation;
    }

    public void setCurCid(String mCurCid) {
        this.mCurCid = mCurCid;
    }
}
