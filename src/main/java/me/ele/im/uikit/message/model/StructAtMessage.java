/*
 * Represents a text message that carries a list of EIMMsgStructElement entries along with its
 * plain text. The two-argument constructor takes the text from the message's EIMTextContent and
 * passes it to the three-argument one, which stores the text and copies the message's structure
 * elements into a list this object owns. The getters, each checked first against the static
 * ISurgeon, return empty values in place of null.
 */
package me.ele.im.uikit.message.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMMsgStructElement;
import me.ele.im.uikit.MemberInfo;

public class StructAtMessage extends TextMessage {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created empty with each instance and only ever refilled, never replaced.
     */
    private List<EIMMsgStructElement> msgStructElements = new ArrayList<>();

    public StructAtMessage(MemberInfo info, EIMMessage message) {
        // A null message gives empty text. Otherwise the content must be an EIMTextContent, or the
        // cast throws.
        this(info,
                message,
                message == null ? "" : ((EIMMessageContent.EIMTextContent) message.getContent()).getContent());
    }

    public StructAtMessage(MemberInfo info, EIMMessage message, String content) {
        super(info, message, 10);
        this.content = content;
        if (message != null) {
            // Clearing first means the list holds exactly the message's elements. Because the
            // elements are copied into this list, later adds or removals on the message's own list
            // are not seen here.
            msgStructElements.clear();
            msgStructElements.addAll(((EIMMessageContent.EIMTextContent) message.getContent()).getStructElements());
        }
    }

    @Override
    public String getContent(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Null content is returned as "", so callers need no null check.
        return content == null ? "" : content;
    }

    public List<EIMMsgStructElement> getMsgStructElements() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<EIMMsgStructElement>) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return msgStructElements == null ? Collections.<EIMMsgStructElement>emptyList() : msgStructElements;
    }


}
