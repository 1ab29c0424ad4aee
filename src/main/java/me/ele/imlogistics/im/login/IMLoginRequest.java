/*
 * Serializable bean holding the fields of a login request: type, app key, numeric entity id,
 * system type, device id and IM SDK version, each with a plain getter and setter and no
 * validation.
 */
package me.ele.imlogistics.im.login;

import java.io.Serializable;

public class IMLoginRequest implements Serializable {

    private String type;
    private String appkey;

    /**
     * Primitive long, so an entity id that was never set reads as 0 rather than null.
     */
    private long entityId;

    private String systemType;

    private String deviceId;
    /**
     * Kept as a string alongside the other request fields.
     */
    private String imSdkVersion;

    public String getAppkey() {
        return appkey;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public long getEntityId() {
        return entityId;
    }

    public String getImSdkVersion() {
        return imSdkVersion;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getType() {
        return type;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setImSdkVersion(String imSdkVersion) {
        this.imSdkVersion = imSdkVersion;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
