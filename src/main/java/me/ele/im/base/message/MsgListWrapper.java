/*
 * Pairs a page of messages with a flag saying whether more can be loaded.
 */
package me.ele.im.base.message;

import java.util.ArrayList;
import java.util.List;

public class MsgListWrapper {
    private final List<EIMMessage> messageList;
    private final boolean hasMore;

    public MsgListWrapper(List<EIMMessage> messageList, boolean hasMore) {
        this.messageList = messageList;
        this.hasMore = hasMore;
    }

    public static MsgListWrapper build(List<EIMMessage> messageList, boolean hasMore) {
        return new MsgListWrapper(messageList, hasMore);
    }

    public List<EIMMessage> getMessageList() {
        // A null list comes back as a fresh empty list on each call, so callers never receive
        // null.
        return messageList == null ? new ArrayList<EIMMessage>() : messageList;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
