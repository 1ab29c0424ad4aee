// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

public final class AIMMsgImageContent implements Serializable {
    public String localPath = "";
    public String uploadPath = "";
    public String mimeType = "";
    public String originalUrl = "";
    public String thumbnailUrl = "";
    public byte[] blurredData;
    public int width;
    public int height;
    public int size;
    public AIMMsgImageCompressType type;
    public AIMMsgImageFileType fileType;
    public AIMMsgOrientation orientation;
    public String mediaId = "";
    public String fileName = "";
    public HashMap<String, String> extension = new HashMap<>();

    public AIMMsgImageContent() {
    }

    public AIMMsgImageContent(String localPath, String uploadPath, String mimeType, String originalUrl, String thumbnailUrl, byte[] blurredData, int width, int height, int size, AIMMsgImageCompressType type, AIMMsgImageFileType fileType, AIMMsgOrientation orientation, String mediaId, String fileName, HashMap<String, String> extension) {
        this.localPath = localPath;
        this.uploadPath = uploadPath;
        this.mimeType = mimeType;
        this.originalUrl = originalUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.blurredData = blurredData;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
        this.fileType = fileType;
        this.orientation = orientation;
        this.mediaId = mediaId;
        this.fileName = fileName;
        this.extension = extension;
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

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public byte[] getBlurredData() {
        return blurredData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    public AIMMsgImageCompressType getType() {
        return type;
    }

    public AIMMsgImageFileType getFileType() {
        return fileType;
    }

    public AIMMsgOrientation getOrientation() {
        return orientation;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "AIMMsgImageContent{" + "localPath=" + localPath + "," + "uploadPath=" + uploadPath + "," + "mimeType=" + mimeType + "," + "originalUrl=" + originalUrl + "," + "thumbnailUrl=" + thumbnailUrl + "," + "blurredData=" + blurredData + "," + "width=" + width + "," + "height=" + height + "," + "size=" + size + "," + "type=" + type + "," + "fileType=" + fileType + "," + "orientation=" + orientation + "," + "mediaId=" + mediaId + "," + "fileName=" + fileName + "," + "extension=" + extension + "}";
    }
}
