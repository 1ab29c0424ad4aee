/*
 * Exposes a structured AIM message that carries mentions as text content. getContent takes the
 * text out of the element list, while getStructElements turns each at-element into an
 * EIMMsgStructElement. Both scan the same elements of the wrapped AIMMsgStructContent. When the
 * wrapped content is null, the text is empty, the list is empty and the type is UNDEF.
 */
package me.ele.im.base.message.content;

import com.alibaba.dingpaas.aim.AIMMsgStructContent;
import com.alibaba.dingpaas.aim.AIMMsgStructElement;
import com.alibaba.dingpaas.aim.AIMMsgStructElementAt;
import com.alibaba.dingpaas.aim.AIMMsgStructElementType;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.CollectionUtils;

public class EIMStructAtContentImpl implements EIMMessageContent.EIMTextContent {

    private AIMMsgStructContent aimMsgStructContent;

    public EIMStructAtContentImpl(AIMMsgStructContent aimMsgStructContent) {
        this.aimMsgStructContent = aimMsgStructContent;
    }
    @Override
    public String getContent() {
        if (aimMsgStructContent != null) {
            if (CollectionUtils.isEmpty(aimMsgStructContent.elements)) {
                return "";
            }
            // Returns only the first text element whose textContent is non-null and ignores any
            // later ones. For example, [at, text "hi", text "there"] yields "hi".
            for (AIMMsgStructElement structElement : aimMsgStructContent.elements) {
                if (structElement.elementType == AIMMsgStructElementType.ELEMENT_TYPE_TEXT && structElement.textContent != null) {
                    return structElement.textContent.text;
                }
            }
        }
        return "";
    }

    @Override
    public List<EIMMsgStructElement> getStructElements() {
        // Builds a new list on every call, so callers may change it without affecting this object.
        List<EIMMsgStructElement> result = new ArrayList<>();
        if (aimMsgStructContent != null) {
            // Keeps the list order and skips null entries, elements that are not at-elements, and
            // at-elements whose atElement is missing.
            for (AIMMsgStructElement structElement : aimMsgStructContent.elements) {
                if (structElement != null && structElement.elementType == AIMMsgStructElementType.ELEMENT_TYPE_AT
                        && structElement.atElement != null) {
                    AIMMsgStructElementAt atElement = structElement.atElement;
                    // Copies only the inner uid value into a new EIMUserId, together with the
                    // default nick and the at-all flag.
                    result.add(new EIMMsgStructElement(new EIMUserId(structElement.atElement.uid.uid),atElement.defaultNick,atElement.isAtAll));
                }
            }
        }
        return result;
    }

    @Override
    public EIMMessage.ContentType getType() {
        if (aimMsgStructContent != null) {
            return EIMMessage.ContentType.AT;
        } else {
            return EIMMessage.ContentType.UNDEF;
        }
    }
}
