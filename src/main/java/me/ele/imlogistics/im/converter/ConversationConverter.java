/*
 * Turns an SDK conversation into a string-keyed map of values and turns such a map back into an
 * IMConversation. fromNative fills one fixed key per field and nests the last message, converted
 * by its own MessageConverter, under lastMessage. fromReact round-trips the map through the shared
 * Gson instance. Each method first checks the static surgeon flag and, when it supports the
 * method's key, returns the dispatch result instead.
 */
package me.ele.imlogistics.im.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.utils.GsonUtils;
import me.ele.imlogistics.im.model.IMConversation;

public class ConversationConverter implements IMDataConverter<EIMConversation, Map<String, Object>, Map<String, Object>, IMConversation> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * One MessageConverter per converter instance, reused for every lastMessage conversion.
     */
    private final MessageConverter messageConverter = new MessageConverter();

    @NonNull
    private Map<String, Object> getLastMessage(@NonNull EIMConversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Map) surgeon.surgeon$dispatch("3", new Object[]{this, conv});
        }
        // A conversation without a last message yields an empty map, so the lastMessage entry is
        // never null.
        if (conv.getLastMessage() != null) {
            EIMMessage message = conv.getLastMessage();
            return messageConverter.fromNative(message);
        } else {
            return new HashMap<>();
        }
    }

    @NonNull
    @Override
    public Map<String, Object> fromNative(EIMConversation conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Map) surgeon.surgeon$dispatch("1", new Object[]{this, conv});
        }
        Map<String, Object> result = new HashMap<>();
        result.put("conversationId", conv.getId());
        result.put("unReadCount", conv.getUnReadCount());
        result.put("title", conv.getName());
        result.put("userAvatar", conv.getUserAvatar());
        result.put("orderId", conv.getOrderId());
        result.put("groupIcon", conv.getGroupIcon());
        result.put("updateTime", conv.getUpdateTime());
        result.put("createTime", conv.getCreateTime());
        result.put("remoteExt", conv.getAllRemoteExt());
        result.put("lastMessage", getLastMessage(conv));
        result.put("draft", conv.getDraft());
        result.put("isMute", conv.getMuteNotification());
        result.put("groupTag", conv.getGroupTag());
        // Stores the group type's type field rather than the enum object itself.
        result.put("type", conv.getGroupType().type);
        return result;
    }

    @Nullable
    @Override
    public IMConversation fromReact(Map<String, Object> conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (IMConversation) surgeon.surgeon$dispatch("2", new Object[]{this, conv});
        }
        IMConversation conversation = null;
        try {
            // Going through a JSON tree lets Gson map the keys onto IMConversation fields; any
            // exception is printed and swallowed, so the caller gets null.
            JsonElement element = GsonUtils.singleton().toJsonTree(conv);
            conversation = GsonUtils.singleton().fromJson(element, IMConversation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversation;
    }
}
