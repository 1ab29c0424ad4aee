// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgFileContent implements Serializable {
    public String localPath = "";
    public String uploadPath = "";
    public String fileName = "";
    public String fileType = "";
    public String mediaId = "";
    public String url = "";
    public long fileSize;

    public AIMMsgFileContent() {
    }

    public AIMMsgFileContent(String localPath, String uploadPath, String fileName, String fileType, String mediaId, String url, long fileSize) {
        this.localPath = localPath;
        this.uploadPath = uploadPath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.mediaId = mediaId;
        this.url = url;
        this.fileSize = fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "AIMMsgFileContent{" + "localPath=" + localPath + "," + "uploadPath=" + uploadPath + "," + "fileName=" + fileName + "," + "fileType=" + fileType + "," + "mediaId=" + mediaId + "," + "url=" + url + "," + "fileSize=" + fileSize + "}";
    }
}
