/*
 * Serializable value holder that keeps a content type alongside simple content and reply content,
 * with public fields and getters that return the stored references as they are.
 */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgInnerCombineContent implements Serializable {
    private static final long serialVersionUID = 4855856104119663899L;
    public AIMMsgContentType                             contentType;
    public AIMMsgSimpleContent                           simpleContent;
    public AIMMsgReplyContent                            replyContent;
    public AIMMsgInnerCombineContent(
            AIMMsgContentType contentType,
            AIMMsgSimpleContent simpleContent,
            AIMMsgReplyContent replyContent) {
        // A null type argument leaves the default CONTENT_TYPE_UNKNOW in place, so contentType is
        // not null after construction; both content objects are stored as given, null included.
        this.contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
        if (contentType != null) {
            this.contentType = contentType;
        }
        this.simpleContent = simpleContent;
        this.replyContent = replyContent;
    }
    /**
     * Only the type gets a default here; simpleContent and replyContent start as null.
     */
    public AIMMsgInnerCombineContent() {
        this.contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    }
    public AIMMsgContentType getContentType() {
        return this.contentType;
    }
    public AIMMsgReplyContent getReplyContent() {
        return this.replyContent;
    }
    public AIMMsgSimpleContent getSimpleContent() {
        return this.simpleContent;
    }
    @Override
    public String toString() {
        // Prints nested objects through their own toString, and prints "null" for any unset field.
        return "AIMMsgInnerCombineContent{" +
            "contentType=" + this.contentType +
            ",simpleContent=" + this.simpleContent +
            ",replyContent=" + this.replyContent +
        "}";
    }
}
