// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgAudioContent implements Serializable {
    public String localPath = "";
    public String uploadPath = "";
    public String mimeType = "";
    public String url = "";
    public String mediaId = "";
    public byte[] binaryData;
    public AIMMsgAudioType audioType;
    public long duration;

    public AIMMsgAudioContent() {
    }

    public AIMMsgAudioContent(String localPath, String uploadPath, String mimeType, String url, String mediaId, byte[] binaryData, AIMMsgAudioType audioType, long duration) {
        this.localPath = localPath;
        this.uploadPath = uploadPath;
        this.mimeType = mimeType;
        this.url = url;
        this.mediaId = mediaId;
        this.binaryData = binaryData;
        this.audioType = audioType;
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public AIMMsgAudioType getAudioType() {
        return audioType;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "AIMMsgAudioContent{" + "localPath=" + localPath + "," + "uploadPath=" + uploadPath + "," + "mimeType=" + mimeType + "," + "url=" + url + "," + "mediaId=" + mediaId + "," + "binaryData=" + binaryData + "," + "audioType=" + audioType + "," + "duration=" + duration + "}";
    }
}
