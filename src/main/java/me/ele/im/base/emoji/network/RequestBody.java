package me.ele.im.base.emoji.network;

import java.io.Serializable;

/**
 * IM 接口请求体的公共字段
 */
public class RequestBody implements Serializable {
    public String sourceApp;
    public String startTime;
    public String domain;
    public String sysType;
    public String appName;
    public String appVersion;
    public String industryType;
    public String userTypeCode;
    public String deviceId;
}
