/*
 * Turns an SDK message into a string-keyed map of values and turns such a map back into an
 * IMMessage. fromNative reads most fields directly and derives two through private helpers:
 * roleType from the sender id, and isAtMe from the mention check plus the unread count. fromReact
 * round-trips the map through the shared Gson instance. Each method yields to the surgeon dispatch
 * when it supports the method's key.
 */
package me.ele.imlogistics.im.converter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.utils.GsonUtils;
import me.ele.imlogistics.im.IMUtils;
import me.ele.imlogistics.im.model.IMMessage;

public class MessageConverter implements IMDataConverter<EIMMessage, Map<String, Object>, Map<String, Object>, IMMessage> {
    private static transient ISurgeon $surgeonFlag;

    @NonNull
    private String getRoleType(@NonNull EIMMessage msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, msg});
        }
        // roleType is the first two characters of the sender id, so "ab123" gives "ab"; a null,
        // empty or one-character id gives an empty string.
        if (!TextUtils.isEmpty(msg.getSenderId()) && msg.getSenderId().length() >= 2) {
            return msg.getSenderId().substring(0, 2);
        } else {
            return "";
        }
    }

    private int getIsAtMe(@NonNull EIMMessage msg, int unReadCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, msg, unReadCount});
        }
        // A mention only counts while the message is still unread: with unReadCount 2 the result
        // is 1, and with 0 or below it is 0.
        if (IMUtils.isAtMe(msg) && unReadCount > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public Map<String, Object> fromNative(EIMMessage msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Map) surgeon.surgeon$dispatch("1", new Object[]{this, msg});
        }
        Map<String, Object> result = new HashMap<>();
        result.put("messageId", msg.getId());
        // Enum fields are stored as their getValue() results, not as enum objects.
        result.put("contentType", msg.getContentType().getValue());
        result.put("createType", msg.getCreateType().getValue());
        result.put("content", IMUtils.getLastContent(msg));
        result.put("timestamp", msg.getCreateTime());
        result.put("isAtMe", getIsAtMe(msg, msg.getUnReadCount()));
        result.put("remoteExt", msg.getAllRemoteExt());
        result.put("roleType", getRoleType(msg));
        result.put("sendStatus", msg.getStatus().getValue());
        return result;
    }

    @Nullable
    @Override
    public IMMessage fromReact(Map<String, Object> msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (IMMessage) surgeon.surgeon$dispatch("2", new Object[]{this, msg});
        }
        IMMessage message = null;
        try {
            // Any exception during the JSON tree conversion is printed and swallowed, so the
            // result is null.
            JsonElement element = GsonUtils.singleton().toJsonTree(msg);
            message = GsonUtils.singleton().fromJson(element, IMMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
