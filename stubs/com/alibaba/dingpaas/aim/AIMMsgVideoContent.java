// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMMsgVideoContent implements Serializable {
    public String localPath = "";
    public String uploadPath = "";
    public String mimeType = "";
    public String url = "";
    public String mediaId = "";
    public int width;
    public int height;
    public long fileSize;
    public long duration;
    public String fileName = "";
    public String fileType = "";
    public String coverLocalPath = "";
    public String coverUploadPath = "";
    public String coverMimeType = "";
    public String coverUrl = "";
    public String coverMediaId = "";
    public AIMMsgImageFileType coverFileType;

    public AIMMsgVideoContent() {
    }

    public AIMMsgVideoContent(String localPath, String uploadPath, String mimeType, String url, String mediaId, int width, int height, long fileSize, long duration, String fileName, String fileType, String coverLocalPath, String coverUploadPath, String coverMimeType, String coverUrl, String coverMediaId, AIMMsgImageFileType coverFileType) {
        this.localPath = localPath;
        this.uploadPath = uploadPath;
        this.mimeType = mimeType;
        this.url = url;
        this.mediaId = mediaId;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
        this.duration = duration;
        this.fileName = fileName;
        this.fileType = fileType;
        this.coverLocalPath = coverLocalPath;
        this.coverUploadPath = coverUploadPath;
        this.coverMimeType = coverMimeType;
        this.coverUrl = coverUrl;
        this.coverMediaId = coverMediaId;
        this.coverFileType = coverFileType;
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public String getCoverUploadPath() {
        return coverUploadPath;
    }

    public String getCoverMimeType() {
        return coverMimeType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverMediaId() {
        return coverMediaId;
    }

    public AIMMsgImageFileType getCoverFileType() {
        return coverFileType;
    }

    @Override
    public String toString() {
        return "AIMMsgVideoContent{" + "localPath=" + localPath + "," + "uploadPath=" + uploadPath + "," + "mimeType=" + mimeType + "," + "url=" + url + "," + "mediaId=" + mediaId + "," + "width=" + width + "," + "height=" + height + "," + "fileSize=" + fileSize + "," + "duration=" + duration + "," + "fileName=" + fileName + "," + "fileType=" + fileType + "," + "coverLocalPath=" + coverLocalPath + "," + "coverUploadPath=" + coverUploadPath + "," + "coverMimeType=" + coverMimeType + "," + "coverUrl=" + coverUrl + "," + "coverMediaId=" + coverMediaId + "," + "coverFileType=" + coverFileType + "}";
    }
}
