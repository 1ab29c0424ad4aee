/*
 * Forwards conversation-list events (additions, refreshes and removals) to the notifications
 * reached through EIMState. Added and refreshed AIMConversation lists go through parseStoreList
 * and then parseAIMConvList. Removed conversations arrive as plain strings and go through
 * parseAIMCidList instead.
 */
package me.ele.im.base.conversation.listener;

import com.alibaba.dingpaas.aim.AIMConvListListener;
import com.alibaba.dingpaas.aim.AIMConversation;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMState;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.utils.UI;

public class EIMConvListListener extends BaseConvListener implements AIMConvListListener {

    public EIMConvListListener(String eimUserID, EIMState mState) {
        super(eimUserID, mState);
    }

    @Override
    public void onAddedConversations(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationCreate(eimConvList);
    }

    @Override
    public void onRefreshedConversations(ArrayList<AIMConversation> list) {
        // 延迟派发会话创建与刷新通知
        UI.postDelayFixed(new Runnable() {
            @Override
            public void run() {
                // The captured list is parsed twice, so the create and refresh notifications each
                // get their own converted list. Both conversions happen when the runnable runs,
                // not when the callback arrives.
                mState.getNotification().notifyConversationCreate(parseAIMConvList(parseStoreList(list)));
                mState.getNotification().notifyConversationOnRefreshed(parseAIMConvList(parseStoreList(list)));

            }
        });
    }

    @Override
    public void onRemovedConversations(ArrayList<String> arrayList) {
        mState.getNotification().notifyConversationDelete(parseAIMCidList(arrayList));
    }
}
