/*
 * Holds a text message together with a list of clickable text items, each carrying role-specific
 * target URLs. It is built either from a custom message whose JSON payload is parsed with Gson, or
 * directly from the given content and items. Only the second path marks the message as a URL
 * message through isUrl. Getters pass through the static $surgeonFlag hook before returning the
 * stored fields.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.MemberInfo;

public class MultiTextMessage extends CustomMessage {
    private static transient ISurgeon $surgeonFlag;
    public String content;
    public List<TextClickItem> textMsgList;
    private boolean isUrl = false;

    public MultiTextMessage(MemberInfo member, EIMMessage raw) {
        super(member, raw, 15);
        // A null raw message, or one without content, leaves content and textMsgList null.
        if (raw == null || raw.getContent() == null) {
            return;
        }
        String data = ((EIMCustomContentImpl) raw.getContent()).getData();
        if (!TextUtils.isEmpty(data)) {
            MultiTextMessage tempMultiMessage = null;
            try {
                // Only content and textMsgList are copied from the parsed object, so isUrl stays
                // false on this path even if the payload has a key of that name.
                tempMultiMessage = GsonUtils.singleton().fromJson(data, MultiTextMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (tempMultiMessage != null) {
                this.content = tempMultiMessage.content;
                this.textMsgList = tempMultiMessage.textMsgList;
            }
        }
    }

    /**
     * Nothing is parsed from raw here: content and list are stored exactly as given, and isUrl is
     * set to true.
     */
    public MultiTextMessage(MemberInfo member, String content, List<TextClickItem> list, EIMMessage raw) {
        super(member, raw, 15);
        this.content = content;
        this.textMsgList = list;
        this.isUrl = true;
    }

    public String getContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return content;
    }

    public List<TextClickItem> getClickMsgList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return textMsgList;
    }

    public boolean isUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return isUrl;
    }

    public static class TextClickItem {
        public String content;
        public List<MsgTargetUrl> targetUrlList;
    }
}
