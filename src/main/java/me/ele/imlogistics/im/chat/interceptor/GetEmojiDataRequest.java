/*
 * Bean describing an emoji data request, with type, entity id, emoji id, app version, device id
 * and system type. It has plain getters and setters and implements UploadSource. Its fields match
 * GetEmojiVersionRequest.
 */
package me.ele.imlogistics.im.chat.interceptor;

import upload.UploadSource;

/**
 * 获取表情Data
 */
public class GetEmojiDataRequest implements UploadSource {
    /**
     * Fields are package-private, so code in this package can set them directly without the
     * setters.
     */
    String type;
    /**
     * The id is stored as a boxed Long while its accessors use a primitive long. getEntityId
     * unboxes the stored value, and setEntityId autoboxes the argument.
     */
    Long entityId;
    String emojiId;
    String appVersion;
    String deviceId;
    String sysType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }
}
