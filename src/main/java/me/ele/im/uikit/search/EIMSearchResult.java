/*
 * Holds one search hit: a conversation, which may be null, and its matching messages. It also
 * keeps a total count that SearchHelper fills from the search service's totalNum.
 */
package me.ele.im.uikit.search;

import androidx.annotation.NonNull;

import java.util.List;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.EIMMessage;

public class EIMSearchResult {
    private EIMConversation conversation;
    private List<EIMMessage> messageList;

    /**
     * Stays -1 until setTotalCount is called, so -1 marks a result whose count was never set.
     */
    private int mTotalCount = -1;

    public EIMSearchResult(EIMConversation conversation, List<EIMMessage> messageList) {
        this.conversation = conversation;
        this.messageList = messageList;
    }

    public EIMConversation getConversation() {
        return conversation;
    }

    public List<EIMMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<EIMMessage> messageList) {
        this.messageList = messageList;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins both parts with no separator and prints a placeholder for whichever part is null.
        StringBuilder result = new StringBuilder();
        result.append(conversation != null ? conversation.toString() : "conversation is null");
        result.append(messageList != null ? messageList.toString() : "messageList is null");
        return result.toString();
    }
}
