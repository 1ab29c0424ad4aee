/*
 * Serializable value holder that pairs a content type with one simple content object, exposed
 * through public fields and plain getters.
 */
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgInnerReplyContent implements Serializable {
    private static final long serialVersionUID = 5046269183712934744L;
    public AIMMsgContentType                             contentType;
    public AIMMsgSimpleContent                           content;
    public AIMMsgInnerReplyContent(
            AIMMsgContentType contentType,
            AIMMsgSimpleContent content) {
        // Passing null for the type keeps CONTENT_TYPE_UNKNOW, so for example new
        // AIMMsgInnerReplyContent(null, c) reports CONTENT_TYPE_UNKNOW with content c.
        this.contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
        if (contentType != null) {
            this.contentType = contentType;
        }
        this.content = content;
    }
    /**
     * The no-arg form sets the type default and leaves content null.
     */
    public AIMMsgInnerReplyContent() {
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
        return "AIMMsgInnerReplyContent{" +
            "contentType=" + this.contentType +
            ",content=" + this.content +
        "}";
    }
}
