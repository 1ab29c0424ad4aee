/*
 * Fetches one page of conversations from LIMManager using the request's key, offset and limit, and
 * forwards the resulting list to the callback stored in that request.
 */
package im.conversation;

import java.util.List;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.EIMCallback;

public class ConversationLoader {

    public static void loadConversations(final ConversationListRequest request) {
        LIMManager.getEIMConversationListOffset(request.getKey(), request.getOffset(), request.getLimit(), new EIMCallback<List<EIMConversation>>() {
            @Override
            public void onResult(List<EIMConversation> eimConversations) {
                request.getCallback().onResult(eimConversations);
            }
        });
    }
}
