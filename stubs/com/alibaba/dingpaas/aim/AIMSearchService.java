// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSDispatcher;

import java.util.ArrayList;
import java.util.List;

/** Finds the text messages that contain a keyword, and the conversations that hold them. */
public final class AIMSearchService {
    private final AIMModule module;

    AIMSearchService(AIMModule module) {
        this.module = module;
    }

    private static boolean matches(AIMMessage message, String keyword) {
        return message.content != null && message.content.textContent != null
                && message.content.textContent.text != null && keyword != null && !keyword.isEmpty()
                && message.content.textContent.text.contains(keyword);
    }

    private static List<AIMConversation> searched(AIMSearchChatContentParams params) {
        List<AIMConversation> conversations = new ArrayList<>();
        for (AIMConversation conversation : AIMModule.store().conversations()) {
            if (params.cids == null || params.cids.isEmpty() || params.cids.contains(conversation.cid)) {
                conversations.add(conversation);
            }
        }
        return conversations;
    }

    public void searchChatContent(AIMSearchChatContentParams params, AIMSearchChatContentListener listener) {
        ArrayList<AIMSearchChatResult> all = new ArrayList<>();
        for (AIMConversation conversation : searched(params)) {
            List<AIMMessage> messages = AIMModule.store().messages(conversation.cid);
            for (AIMMessage message : messages) {
                if (matches(message, params.keyword)) {
                    ArrayList<String> highlights = new ArrayList<>();
                    highlights.add(params.keyword);
                    all.add(new AIMSearchChatResult(message, highlights));
                }
            }
        }
        all.sort((a, b) -> params.isAsc ? Long.compare(a.message.createdAt, b.message.createdAt)
                : Long.compare(b.message.createdAt, a.message.createdAt));
        int from = Math.min(Math.max(params.offset, 0), all.size());
        int to = params.maxNum > 0 ? Math.min(all.size(), from + params.maxNum) : all.size();
        final ArrayList<AIMSearchChatResult> page = new ArrayList<>(all.subList(from, to));
        final int total = all.size();
        DPSDispatcher.post(() -> listener.onSuccess(page, total));
    }

    public void searchConversationByContent(AIMSearchChatContentParams params, AIMSearchConvByContentListener listener) {
        final ArrayList<AIMSearchConversationResult> found = new ArrayList<>();
        for (AIMConversation conversation : searched(params)) {
            for (AIMMessage message : AIMModule.store().messages(conversation.cid)) {
                if (matches(message, params.keyword)) {
                    ArrayList<String> highlights = new ArrayList<>();
                    highlights.add(params.keyword);
                    found.add(new AIMSearchConversationResult(conversation, highlights));
                    break;
                }
            }
        }
        final int total = found.size();
        DPSDispatcher.post(() -> listener.onSuccess(found, total));
    }

    public AIMModule getModule() {
        return module;
    }
}
