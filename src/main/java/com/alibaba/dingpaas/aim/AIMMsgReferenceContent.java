/*
 * Serializable holder of a content type and one simple content object, with the same defaulting
 * rule for the type as the other content holders in this package.
 */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgReferenceContent implements Serializable {
    private static final long serialVersionUID = 5046269183712934744L;
    public AIMMsgContentType                             contentType;
    public AIMMsgSimpleContent                           content;
    public AIMMsgReferenceContent(
            AIMMsgContentType contentType,
            AIMMsgSimpleContent content) {
        // A null type falls back to CONTENT_TYPE_UNKNOW, while content is kept even when it is
        // null.
        this.contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
        if (contentType != null) {
            this.contentType = contentType;
        }
        this.content = content;
    }
    /**
     * The no-arg form sets only the type default.
     */
    public AIMMsgReferenceContent() {
        this.contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    }
    public AIMMsgSimpleContent getContent() {
        return this.content;
    }
    public AIMMsgContentType getContentType() {
        return this.contentType;
    }
    @Override
    public String toString() {
        return "AIMMsgReferenceContent{" +
            "contentType=" + this.contentType +
            ",content=" + this.content +
        "}";
    }
}
