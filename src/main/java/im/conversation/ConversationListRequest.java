/*
 * Holds the paging window and result callback for one conversation-list fetch. Only the nested
 * Builder can create it, and the private constructor takes the key from
 * StaticStore.getSecondaryValue(), so callers set offset, limit and callback but never the key.
 */
package im.conversation;

import java.util.List;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.uikit.EIMCallback;

import app.session4.StaticStore;
import immodel.BaseConfig;

public class ConversationListRequest extends BaseConfig {

    private String key;
    private int offset;
    private int limit;
    private EIMCallback<List<EIMConversation>> callback;

    private ConversationListRequest() {
        key = StaticStore.getSecondaryValue();
    }

    public int getLimit() {
        return limit;
    }

    public EIMCallback<List<EIMConversation>> getCallback() {
        return callback;
    }

    public int getOffset() {
        return offset;
    }

    public String getKey() {
        return key;
    }

    public static class Builder {
        /**
         * The request is created, and its key read, when the Builder is constructed, not in
         * build(); build() returns that same object, and offset and limit stay 0 unless set.
         */
        private ConversationListRequest request = new ConversationListRequest();

        public ConversationListRequest build() {
            return request;
        }

        public Builder limit(int t) {
            request.limit = t;
            return this;
        }

        public Builder callback(EIMCallback<List<EIMConversation>> callback) {
            request.callback = callback;
            return this;
        }

        public Builder offset(int t) {
            request.offset = t;
            return this;
        }

    }
}
