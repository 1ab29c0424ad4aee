// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgContent implements Serializable {
    public AIMMsgContentType contentType;
    public AIMMsgTextContent textContent;
    public AIMMsgImageContent imageContent;
    public AIMMsgAudioContent audioContent;
    public AIMMsgVideoContent videoContent;
    public AIMMsgGeoContent geoContent;
    public AIMMsgStructContent structContent;
    public AIMMsgLinkContent linkContent;
    public AIMMsgCustomContent customContent;
    public AIMMsgFileContent fileContent;
    public AIMMsgReplyContent replyContent;

    public AIMMsgContent() {
    }

    public AIMMsgContent(AIMMsgContentType contentType, AIMMsgTextContent textContent, AIMMsgImageContent imageContent, AIMMsgAudioContent audioContent, AIMMsgVideoContent videoContent, AIMMsgGeoContent geoContent, AIMMsgStructContent structContent, AIMMsgLinkContent linkContent, AIMMsgCustomContent customContent, AIMMsgFileContent fileContent, AIMMsgReplyContent replyContent) {
        this.contentType = contentType;
        this.textContent = textContent;
        this.imageContent = imageContent;
        this.audioContent = audioContent;
        this.videoContent = videoContent;
        this.geoContent = geoContent;
        this.structContent = structContent;
        this.linkContent = linkContent;
        this.customContent = customContent;
        this.fileContent = fileContent;
        this.replyContent = replyContent;
    }

    public AIMMsgContentType getContentType() {
        return contentType;
    }

    public AIMMsgTextContent getTextContent() {
        return textContent;
    }

    public AIMMsgImageContent getImageContent() {
        return imageContent;
    }

    public AIMMsgAudioContent getAudioContent() {
        return audioContent;
    }

    public AIMMsgVideoContent getVideoContent() {
        return videoContent;
    }

    public AIMMsgGeoContent getGeoContent() {
        return geoContent;
    }

    public AIMMsgStructContent getStructContent() {
        return structContent;
    }

    public AIMMsgLinkContent getLinkContent() {
        return linkContent;
    }

    public AIMMsgCustomContent getCustomContent() {
        return customContent;
    }

    public AIMMsgFileContent getFileContent() {
        return fileContent;
    }

    public AIMMsgReplyContent getReplyContent() {
        return replyContent;
    }

    @Override
    public String toString() {
        return "AIMMsgContent{" + "contentType=" + contentType + "," + "textContent=" + textContent + "," + "imageContent=" + imageContent + "," + "audioContent=" + audioContent + "," + "videoContent=" + videoContent + "," + "geoContent=" + geoContent + "," + "structContent=" + structContent + "," + "linkContent=" + linkContent + "," + "customContent=" + customContent + "," + "fileContent=" + fileContent + "," + "replyContent=" + replyContent + "}";
    }
}
